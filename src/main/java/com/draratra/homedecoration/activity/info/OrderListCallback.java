/*
 * Loads the order list: once loading is hidden and ResponseParser accepts the reply, the reply is
 * parsed into a raw List and handed to OrderActivity.showOrders.
 */
package com.draratra.homedecoration.activity.info;

import java.util.List;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class OrderListCallback extends AjaxCallBack {
    final OrderActivity activity;
    
    OrderListCallback(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    public void handleOrderListResponse(String result) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        // Unlike the edit callbacks, checkResponse is called with false here.
        if (parser.checkResponse(activity, result, false)) {
            // parseByType with 27 returns the list; its element type is not checked here.
            List orderList = (List) parser.parseByType(
                    27, result);
            activity.showOrders(orderList);
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        handleOrderListResponse((String)t);
    }
}
