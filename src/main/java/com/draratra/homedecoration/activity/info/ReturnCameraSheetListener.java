/*
 * Action-sheet item handler for the return-goods screen that ignores the tapped index and asks
 * RetunGoodsActivity to take a photo.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.customControls.ActionSheetDialog;

class ReturnCameraSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    final RetunGoodsActivity activity;
    
    ReturnCameraSheetListener(RetunGoodsActivity retunGoodsActivity) {
        activity = retunGoodsActivity;
    }

    @Override
    public void onSheetItemClick(int which) {
        activity.takePhoto();
    }
}
