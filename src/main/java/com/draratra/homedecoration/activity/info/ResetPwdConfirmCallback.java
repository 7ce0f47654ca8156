package com.draratra.homedecoration.activity.info;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Shares onResetResponse with ResetPwdCallback; loading is hidden only on success since onFailure
 * is not overridden.
 */
class ResetPwdConfirmCallback extends AjaxCallBack {
    final ResetPwdActivity activity;
    
    ResetPwdConfirmCallback(ResetPwdActivity resetPwdActivity) {
        activity = resetPwdActivity;
    }
    
    public void handleResetPwdConfirmResponse(String result) {
        activity.hideLoading();
        activity.onResetResponse(result);
        super.onSuccess(result);
    }

    @Override
    public void onSuccess(Object t) {
        handleResetPwdConfirmResponse((String)t);
    }
}
