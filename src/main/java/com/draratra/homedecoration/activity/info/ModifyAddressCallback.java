/*
 * Handles the reply to an address edit. Loading is hidden first, then ResponseParser checks the
 * reply, and only an accepted reply closes ModifyAddressActivity through MyApplication; a failed
 * request just hides loading.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class ModifyAddressCallback extends AjaxCallBack {
    final ModifyAddressActivity activity;
    
    ModifyAddressCallback(ModifyAddressActivity modifyAddressActivity) {
        activity = modifyAddressActivity;
    }

    public void handleModifyAddressResponse(String result) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        // If checkResponse returns false, the activity stays open.
        if (parser.checkResponse(activity, result, true)) {
            MyApplication.getInstance().finishActivity(activity);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        handleModifyAddressResponse((String)t);
    }
    
    
}
