/*
 * Handles the reply to creating an address. Loading is hidden, ResponseParser checks the reply,
 * and an accepted one makes MyApplication finish NewAddressActivity; on request failure only
 * loading is hidden.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class NewAddressCallback extends AjaxCallBack {
    final NewAddressActivity activity;
    
    NewAddressCallback(NewAddressActivity newAddressActivity) {
        activity = newAddressActivity;
    }
    
    public void handleNewAddressResponse(String result) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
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
        // The body is cast to String, so a result of any other type would throw ClassCastException
        // here.
        handleNewAddressResponse((String)t);
    }
}
