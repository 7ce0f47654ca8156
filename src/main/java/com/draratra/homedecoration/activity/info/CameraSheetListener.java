/*
 * Action-sheet item handler that ignores the tapped index and asks PersonalCenterActivity to open
 * the camera, mirroring AlbumSheetListener for the gallery option.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.customControls.ActionSheetDialog;

class CameraSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonalCenterActivity activity;
    
    CameraSheetListener(PersonalCenterActivity personalCenterActivity) {
        activity = personalCenterActivity;
    }
    
    @Override
    public void onSheetItemClick(int which) {
        activity.openCamera();
    }
}
