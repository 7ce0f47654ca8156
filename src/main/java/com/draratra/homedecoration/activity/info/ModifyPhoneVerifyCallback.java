/*
 * Handles the reply to a phone verification request. The base success handler runs, loading is
 * hidden and ResponseParser checks the reply, whose result is not used, so ModifyPhoneActivity is
 * never closed from here.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class ModifyPhoneVerifyCallback extends AjaxCallBack {
    final ModifyPhoneActivity activity;
    
    ModifyPhoneVerifyCallback(ModifyPhoneActivity modifyPhoneActivity) {
        activity = modifyPhoneActivity;
    }
    
    /**
     * Loading is hidden whether checkResponse accepts the result or rejects it.
     */
    public void handleModifyPhoneVerifyResponse(String result) {
        super.onSuccess(result);
        activity.hideLoading();
        new ResponseParser().checkResponse(activity, result,
                true);
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // A failed request only hides loading, after the base handler.
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }
    
    @Override
    public void onSuccess(Object t) {
        handleModifyPhoneVerifyResponse((String)t);
    }

}
