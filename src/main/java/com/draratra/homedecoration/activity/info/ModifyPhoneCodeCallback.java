/*
 * Handles the reply to a request sent from ModifyPhoneActivity. Success and failure both hide the
 * loading indicator. A successful reply is also run through ResponseParser.checkResponse, with the
 * activity as context.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class ModifyPhoneCodeCallback extends AjaxCallBack {
    final ModifyPhoneActivity activity;

    ModifyPhoneCodeCallback(ModifyPhoneActivity modifyPhoneActivity) {
        activity = modifyPhoneActivity;
    }

    /**
     * super.onSuccess runs first here; the check result is not used, so the screen stays open
     * either way.
     */
    public void handleModifyPhoneCodeResponse(String result) {
        super.onSuccess(result);
        activity.hideLoading();
        new ResponseParser().checkResponse(activity,
                result, true);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        // The cast assumes the request delivers the response body as a String.
        handleModifyPhoneCodeResponse((String)t);
    }

}
