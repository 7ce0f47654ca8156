/*
 * Handles the reply to a return request. The base success handler runs, loading is hidden, and
 * only a reply accepted by ResponseParser closes RetunGoodsActivity via MyApplication.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class ReturnGoodsCallback extends AjaxCallBack {
    final RetunGoodsActivity activity;
    
    ReturnGoodsCallback(RetunGoodsActivity retunGoodsActivity) {
        activity = retunGoodsActivity;
    }
    
    public void handleReturnGoodsResponse(String result) {
        super.onSuccess(result);
        activity.hideLoading();
        // A rejected reply leaves the activity running.
        if (new ResponseParser().checkResponse(activity, result,
                true)) {
            MyApplication.getInstance().finishActivity(activity);
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // On failure the activity stays open and only loading is hidden.
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        handleReturnGoodsResponse((String)t);
    }
}
