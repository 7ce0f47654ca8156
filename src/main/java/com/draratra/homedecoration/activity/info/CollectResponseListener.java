/*
 * Acts as the Volley listener for the collect-list request: it hides loading, checks the reply
 * with ResponseParser and, only if the reply is accepted, lets CollectActivity.handleCollectList
 * parse it.
 */
package com.draratra.homedecoration.activity.info;

import com.android.volley.Response;
import com.draratra.homedecoration.util.ResponseParser;

class CollectResponseListener implements Response.Listener<String> {
    final CollectActivity activity;

    CollectResponseListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    public void handleCollectResponse(String response) {
        activity.hideLoading();
        ResponseParser responseParser = new ResponseParser();
        if (responseParser.checkResponse(activity, response, false)) {
            // The same parser instance and the raw reply are passed on, so the activity does the
            // type-specific parsing.
            activity.handleCollectList(responseParser, response);
        }
    }

    @Override
    public void onResponse(String response) {
        handleCollectResponse(response);
    }
}
