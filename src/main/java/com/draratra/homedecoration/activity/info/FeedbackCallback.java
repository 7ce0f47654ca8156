/*
 * Handles the server reply to a feedback submission. Loading is hidden on both success and
 * failure, and an accepted reply resets the form.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class FeedbackCallback extends AjaxCallBack {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity feedbackActivity) {
        super();
        this.activity = feedbackActivity;
    }

    public void handleFeedbackResult(String response) {
        activity.hideLoading();
        if (new ResponseParser().checkResponse(activity, response, true)) {
            // The three text fields are emptied, the city label goes back to the tv_company_addr
            // string and city is set to null, so the next submission starts with no city chosen.
            activity.opinionEdit.setText("");
            activity.companyNameEdit.setText("");
            activity.showCity(activity.getString(R.string.tv_company_addr));
            activity.city = null;
            activity.reasonsEdit.setText("");
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String message) {
        super.onFailure(throwable, errorCode, message);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object response) {
        handleFeedbackResult((String) response);
    }
}
