/*
 * Volley listener that fills ConfirmOrderActivity's goods list. It hides the loading indicator,
 * and if ResponseParser accepts the reply it copies the parsed OrderConfirmEntity list into
 * orderList, gives it to the adapter and recomputes the total.
 */
package com.draratra.homedecoration.activity.store;

import com.android.volley.Response;
import com.draratra.homedecoration.model.entity.OrderConfirmEntity;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

class ConfirmOrderGoodsListener implements Response.Listener<String> {

    final ConfirmOrderActivity activity;

    ConfirmOrderGoodsListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, response, false)) {
            List<OrderConfirmEntity> list = (List<OrderConfirmEntity>) parser
                    .parseByType(26, response);
            // A null list leaves orderList, the adapter and the total as they were. Otherwise a
            // new copy replaces orderList, which is the set ConfirmOrderSubmitListener later packs
            // for payment.
            if (list != null) {
                activity.orderList = new ArrayList<OrderConfirmEntity>();
                activity.orderList.addAll(list);
                activity.orderAdapter.setItems(activity.orderList);
                // Runs after setItems, so the total is computed from the list just set.
                activity.updateTotalPrice();
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
