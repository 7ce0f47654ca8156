/*
 * Handles a store-goods HTTP response for StoreGoodsActivity by logging it and passing it to
 * ResponseParser.checkResponse. No data is parsed or stored here, and the check's boolean result
 * is discarded.
 */
package com.draratra.homedecoration.activity.store;

import android.util.Log;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class GoodsCallback extends AjaxCallBack {
    final StoreGoodsActivity activity;

    GoodsCallback(StoreGoodsActivity slf) {
        activity = slf;
    }

    public void handleGoodsResult(String result) {
        Log.e("result:", "result:" + result);
        ResponseParser parser = new ResponseParser();
        parser.checkResponse(activity, result, false);
    }

    @Override
    public void onSuccess(Object obj) {
        handleGoodsResult((String) obj);
    }
}
