/*
 * Logs a fixed marker line when a cart request succeeds, without reading the response body;
 * onLoading only passes progress on to the base callback.
 */
package com.draratra.homedecoration.activity.store;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class ShoppingCartLogCallBack extends AjaxCallBack {

    final ShoppingCartActivity activity;

    ShoppingCartLogCallBack(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    public void logResponse(String result) {
        Log.e("t", "=======t=======");
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        logResponse((String) t);
    }
}
