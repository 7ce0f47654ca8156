/*
 * Forwards the registration reply to RegistActivity.onRegisterResponse, then hides loading and
 * calls the base success handler; a failed request runs the base failure handler and then hides
 * loading.
 */
package com.draratra.homedecoration.activity.info;

import net.tsz.afinal.http.AjaxCallBack;

class RegistCallback extends AjaxCallBack {
    final RegistActivity activity;
    
    RegistCallback(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    public void handleRegistResponse(String result) {
        activity.onRegisterResponse(result);
        activity.hideLoading();
        super.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        handleRegistResponse((String)t);
    }
}
