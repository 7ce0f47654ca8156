package com.draratra.homedecoration.activity.info;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * No onFailure override: failures get AjaxCallBack's default handling and loading is hidden only
 * on success.
 */
class ResetPwdCallback extends AjaxCallBack {
    final ResetPwdActivity activity;
    ResetPwdCallback(ResetPwdActivity resetPwdActivity) {
        activity = resetPwdActivity;
    }
    
    public void handleResetPwdResponse(String result) {
        activity.hideLoading();
        activity.onResetResponse(result);
        super.onSuccess(result);
    }

    @Override
    public void onSuccess(Object t) {
        handleResetPwdResponse((String)t);
    }
}
