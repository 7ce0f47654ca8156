/*
 * Handles the reply to a demand edit by hiding loading and passing the result to
 * ResponseParser.checkResponse; its return value is ignored, so the activity stays open either
 * way.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class ModifyDemandCallback extends AjaxCallBack {
    final ModifyDemandActivity activity;
    
    ModifyDemandCallback(ModifyDemandActivity modifyDemandActivity) {
        activity = modifyDemandActivity;
    }

    public void handleModifyDemandResponse(String result) {
        activity.hideLoading();
        new ResponseParser().checkResponse(activity,
                result, true);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Failure also hides loading, after the base class has handled the error.
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        handleModifyDemandResponse((String)t);
    }
    
}
