/*
 * Passes a StoreInfoActivity message response to ResponseParser.checkResponse with true as the
 * third argument and does nothing else with it.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class StoreMessageCallback extends AjaxCallBack {
    final StoreInfoActivity activity;

    StoreMessageCallback(StoreInfoActivity slf) {
        activity = slf;
    }

    public void handleStoreMessage(String result){
        new ResponseParser().checkResponse(
                activity, result, true);
    }

    @Override
    public void onSuccess(Object obj) {
        handleStoreMessage((String) obj);
    }
}
