/*
 * Handles the add-to-cart reply for AddGoodsPopup, closing the popup only when checkResponse
 * accepts the body; otherwise it stays open.
 */
package com.draratra.homedecoration.customControls;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class SubmitCallBack extends AjaxCallBack<String> {
    final AddGoodsPopup popup;

    SubmitCallBack(AddGoodsPopup popup) {
        this.popup = popup;
    }

    public void handleSubmit(String result) {
        if (new ResponseParser().checkResponse(popup.context, result, true)) {
            popup.dismissPopup();
        }
    }

    @Override
    public void onSuccess(String result) {
        handleSubmit(result);
    }
}
