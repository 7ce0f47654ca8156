/*
 * Handles the reply to an order delete request from OrderActivity. Both outcomes hide the loading
 * indicator first. A reply that passes checkResponse is parsed with type 13, and the order named
 * by its id is removed through removeOrderById; a failure leaves the order list unchanged.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class OrderDeleteCallback extends AjaxCallBack {
    final OrderActivity activity;
    
    OrderDeleteCallback(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    /**
     * The id comes from the response, not from local state, and decides which order is removed.
     */
    public void handleDeleteResponse(String result) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, result, true)) {
            // As in CollectDeleteCallback, parsing with type 13 is expected to yield a
            // FlagMessageEntity, and the cast fails if it does not.
            FlagMessageEntity flag = (FlagMessageEntity) parser
                    .parseByType(13, result);
            // Converted to String to match removeOrderById; nothing is removed on a rejected
            // response.
            activity.removeOrderById(String.valueOf(flag.getId()));
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        // The cast assumes the request delivers the response body as a String.
        handleDeleteResponse((String)t);
    }
}
