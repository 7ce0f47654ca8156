/*
 * Passes the reply of the password-reset confirmation to ResetPwdActivity.onResetResponse and then
 * runs the base success handler.
 */
package com.draratra.homedecoration.activity.info;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Shares onResetResponse with ResetPwdCodeCallback; loading is hidden on success and on failure.
 */
class ResetPwdConfirmCallback extends AjaxCallBack {
    final ResetPwdActivity activity;
    
    ResetPwdConfirmCallback(ResetPwdActivity resetPwdActivity) {
        activity = resetPwdActivity;
    }
    
    public void handleResetPwdConfirmResponse(String result) {
        // Here loading is hidden before the activity handles the result, the reverse of the order
        // in RegistCallback.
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
        handleResetPwdConfirmResponse((String)t);
    }
}
