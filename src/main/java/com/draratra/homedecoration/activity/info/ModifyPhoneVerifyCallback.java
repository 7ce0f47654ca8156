package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class ModifyPhoneVerifyCallback extends AjaxCallBack {
    final ModifyPhoneActivity activity;
    
    ModifyPhoneVerifyCallback(ModifyPhoneActivity modifyPhoneActivity) {
        activity = modifyPhoneActivity;
    }
    
    /**
     * Loading is hidden only when checkResponse accepts the result; a rejected response leaves the
     * indicator shown.
     */
    public void handleModifyPhoneVerifyResponse(String result) {
        super.onSuccess(result);
        if (new ResponseParser().checkResponse(activity, result,
                true)) {
            activity.hideLoading();
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // On a network failure the indicator is always hidden.
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }
    
    @Override
    public void onSuccess(Object t) {
        handleModifyPhoneVerifyResponse((String)t);
    }

}
