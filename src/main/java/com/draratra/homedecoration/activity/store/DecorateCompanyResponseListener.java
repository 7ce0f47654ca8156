/*
 * Volley listener for the decoration company list. It hides the loading indicator. When
 * ResponseParser accepts the reply, it parses a FlagMessageEntity and a DecorateCompanyEntity list
 * and passes both to activity.handleResult.
 */
package com.draratra.homedecoration.activity.store;

import com.android.volley.Response;
import com.draratra.homedecoration.model.entity.DecorateCompanyEntity;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.List;

class DecorateCompanyResponseListener implements Response.Listener<String> {

    final DecorateCompanyActivity activity;

    DecorateCompanyResponseListener(DecorateCompanyActivity activity) {
        this.activity = activity;
    }

    /**
     * synchronized on this listener instance, so concurrent calls on the same listener run one at
     * a time.
     */
    synchronized public void handleResponse(String response) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, response, false)) {
            FlagMessageEntity flag = (FlagMessageEntity) parser.parseByType(
                    13,
                    response);
            List<DecorateCompanyEntity> list = (List<DecorateCompanyEntity>) parser
                    .parseByType(
                            28,
                            response);
            // A rejected reply never reaches handleResult, so the shown list keeps what it had.
            activity.handleResult(flag, list);
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
