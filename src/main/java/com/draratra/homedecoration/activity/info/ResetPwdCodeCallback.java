/*
 * Hands the reply to a request from ResetPwdActivity to the activity's onResetResponse, after
 * hiding the loading indicator. A failure only runs the base handling and then hides the
 * indicator.
 */
package com.draratra.homedecoration.activity.info;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Loading is hidden on success and on failure.
 */
class ResetPwdCodeCallback extends AjaxCallBack {
    final ResetPwdActivity activity;
    ResetPwdCodeCallback(ResetPwdActivity resetPwdActivity) {
        activity = resetPwdActivity;
    }
    
    public void handleResetPwdCodeResponse(String result) {
        activity.hideLoading();
        activity.onResetResponse(result);
        super.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        // The cast assumes the request delivers the response body as a String.
        handleResetPwdCodeResponse((String)t);
    }
}
