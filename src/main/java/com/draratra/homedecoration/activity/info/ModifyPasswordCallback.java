/*
 * Handles the reply to a password change. Loading is hidden before the result is checked, and
 * MyApplication closes ModifyPasswordActivity only when ResponseParser accepts the reply.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class ModifyPasswordCallback extends AjaxCallBack {
    final ModifyPasswordActivity activity;
    
    ModifyPasswordCallback(ModifyPasswordActivity modifyPasswordActivity) {
        activity = modifyPasswordActivity;
    }

    public void handleModifyPasswordResponse(String result) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, result, true)) {
            MyApplication.getInstance().finishActivity(activity);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // On a failed request the base handler runs first, then loading is hidden and the screen
        // stays open.
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        handleModifyPasswordResponse((String)t);
    }
    
}
