/*
 * Handles the verification-code reply by passing it to the same RegistActivity.onRegisterResponse
 * used by RegistCallback, then hiding loading; failures only hide loading after the base handler.
 */
package com.draratra.homedecoration.activity.info;

import net.tsz.afinal.http.AjaxCallBack;

class RegistCodeCallback extends AjaxCallBack {
    final RegistActivity activity;
    
    RegistCodeCallback(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    public void handleRegistCodeResponse(String result) {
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
        handleRegistCodeResponse((String)t);
    }
    
}
