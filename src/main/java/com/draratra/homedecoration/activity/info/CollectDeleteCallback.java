/*
 * Receives the server's answer to a delete of a collected entry. A success hides the loading
 * indicator and checks the response; when the check passes, the response is parsed with type 13
 * and the entity goes to the activity's removeItem. A failure runs the base handling and then
 * hides the indicator, so the list stays as it was.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the flag response. On success the entity it names is removed from the activity.
 */
class CollectDeleteCallback extends AjaxCallBack<Object> {
    final CollectActivity activity;

    CollectDeleteCallback(CollectActivity collectActivity) {
        super();
        this.activity = collectActivity;
    }

    public void handleDeleteResponse(String response) {
        activity.hideLoading();
        ResponseParser responseParser = new ResponseParser();
        if (responseParser.checkResponse(activity, response, true)) {
            // The cast assumes that parsing with type 13 yields a FlagMessageEntity.
            FlagMessageEntity flagMessageEntity = (FlagMessageEntity) responseParser
                    .parseByType(13, response);
            activity.removeItem(flagMessageEntity);
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String message) {
        super.onFailure(throwable, errorCode, message);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the request delivers the response body as a String.
        handleDeleteResponse((String) response);
    }
}
