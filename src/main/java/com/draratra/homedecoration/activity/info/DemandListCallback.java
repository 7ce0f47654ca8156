/*
 * Handles a reply for one page of demands. After the ResponseParser check it parses the list (type
 * 22) and the page flag (type 13). It starts a fresh list on page 1 or appends on later pages,
 * then pushes the result to the adapter. A network failure only hides the loading indicator.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class DemandListCallback extends AjaxCallBack<Object> {
    final DemandActivity activity;

    DemandListCallback(DemandActivity demandActivity) {
        super();
        this.activity = demandActivity;
    }

    public void handleDemandList(String response) {
        activity.hideLoading();
        ResponseParser responseParser = new ResponseParser();
        if (responseParser.checkResponse(activity, response, false)) {
            List arrayList = (List) responseParser.parseByType(22, response);
            // A null list skips this page, so demands and the adapter keep their previous
            // contents.
            if (arrayList != null) {
                FlagMessageEntity flagMessageEntity = (FlagMessageEntity) responseParser
                        .parseByType(13, response);
                // Only page 1 replaces the list. For example, pages 1 then 2 of 10 items each give
                // 20 demands, and a new page 1 brings the count back to 10.
                if (flagMessageEntity.getPage() == 1) {
                    activity.demands = new ArrayList();
                }
                activity.demands.addAll(arrayList);
                // The adapter receives the same list object that the activity holds.
                activity.adapter.setNeeds(activity.demands);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String message) {
        super.onFailure(throwable, errorCode, message);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object response) {
        handleDemandList((String) response);
    }
}
