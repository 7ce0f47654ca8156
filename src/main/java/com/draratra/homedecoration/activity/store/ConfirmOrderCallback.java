/*
 * Passes success and failure straight to the base AjaxCallBack, so a request using it changes
 * nothing on ConfirmOrderActivity.
 */
package com.draratra.homedecoration.activity.store;

import net.tsz.afinal.http.AjaxCallBack;

class ConfirmOrderCallback extends AjaxCallBack<String> {

    final ConfirmOrderActivity activity;

    ConfirmOrderCallback(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }

}
