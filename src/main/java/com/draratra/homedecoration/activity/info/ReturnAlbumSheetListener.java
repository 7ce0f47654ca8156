/*
 * Action-sheet item handler for the return-goods screen that ignores the tapped index and asks
 * RetunGoodsActivity to pick an image from the gallery.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.customControls.ActionSheetDialog;

class ReturnAlbumSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    final RetunGoodsActivity activity;
    
    ReturnAlbumSheetListener(RetunGoodsActivity retunGoodsActivity) {
        activity = retunGoodsActivity;
    }

    @Override
    public void onSheetItemClick(int which) {
        activity.pickFromGallery();
    }
}
