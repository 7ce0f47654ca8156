/*
 * Handles the HTTP reply to the issue-demand request. Both outcomes hide the activity's loading
 * indicator, and a reply that ResponseParser accepts also closes the activity.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class IssueDemandCallBack extends AjaxCallBack
{
    final IssueDemandActivity activity;

    IssueDemandCallBack(IssueDemandActivity activity)
    {
        this.activity = activity;
    }

    public void submitResult(String response)
    {
        activity.hideLoading();
        // Only a reply that passes checkResponse finishes the activity; otherwise the activity
        // stays open for another attempt.
        if (new ResponseParser().checkResponse(activity, response, true))
            MyApplication.getInstance().finishActivity(activity);
    }

    @Override
    public void onFailure(Throwable error, int errorCode, String message)
    {
        super.onFailure(error, errorCode, message);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object result)
    {
        submitResult((String)result);
    }
}
