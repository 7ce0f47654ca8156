/*
 * Relays the login request's outcome to LoginActivity. On success the raw string goes to
 * handleLoginResponse before loading is hidden; on failure only loading is hidden.
 */
package com.draratra.homedecoration.activity.info;

import net.tsz.afinal.http.AjaxCallBack;

class LoginResponseCallback extends AjaxCallBack {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public void handleLoginResponse(String result) {
        activity.handleLoginResponse(result);
        activity.hideLoading();
        super.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        activity.hideLoading();
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object t) {
        // The cast assumes the response body arrives as a String.
        handleLoginResponse((String)t);
    }
    
    
}
