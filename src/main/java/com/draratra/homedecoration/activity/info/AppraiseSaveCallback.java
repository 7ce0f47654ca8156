/*
 * Handles the server reply to saving an appraisal: when ResponseParser accepts the reply, the
 * AppraiseActivity is closed through the application's finishActivity.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class AppraiseSaveCallback extends AjaxCallBack<Object> {
    final AppraiseActivity activity;

    AppraiseSaveCallback(AppraiseActivity appraiseActivity) {
        super();
        this.activity = appraiseActivity;
    }

    public void handleSaveResult(String response) {
        // A rejected reply or a network failure leaves the activity open, since onFailure only
        // runs the base handler.
        if (new ResponseParser().checkResponse(activity, response, true)) {
            MyApplication.getInstance().finishActivity(activity);
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String message) {
        super.onFailure(throwable, errorCode, message);
    }

    @Override
    public void onSuccess(Object response) {
        handleSaveResult((String) response);
    }
}
