/*
 * Action-sheet item handler that ignores which item was tapped and asks PersonalCenterActivity to
 * open the gallery.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.customControls.ActionSheetDialog;

class AlbumSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonalCenterActivity activity;
    
    AlbumSheetListener(PersonalCenterActivity personalCenterActivity) {
        activity = personalCenterActivity;
    }

    @Override
    public void onSheetItemClick(int which) {
        activity.openGallery();
    }
}
