/*
 * Handles the order submission reply for ConfirmOrderActivity. After ResponseParser accepts it,
 * the confirmed items are packed into a GoodsBridgeEntity. PayAlipayActivity is then started with
 * that set and the chosen address id, or a prompt is shown when no address id is available.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;

import com.android.volley.Response;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.pay.PayAlipayActivity;
import com.draratra.homedecoration.model.entity.GoodsBridgeEntity;
import com.draratra.homedecoration.model.entity.OrderConfirmEntity;
import com.draratra.homedecoration.util.ResponseParser;

class ConfirmOrderSubmitListener implements Response.Listener<String> {

    final ConfirmOrderActivity activity;

    ConfirmOrderSubmitListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, response, true)) {
            GoodsBridgeEntity entity = new GoodsBridgeEntity();
            // orderList must already be set by ConfirmOrderGoodsListener. toArray with a pre-sized
            // array copies, for example, 3 items into a 3-slot OrderConfirmEntity array.
            entity.setGoodsSet(activity.orderList
                    .toArray(new OrderConfirmEntity[activity.orderList
                            .size()]));
            // selectedAddress is null when ConfirmOrderAddressListener rejected the address reply,
            // so it is checked before getAd_id is called.
            String addrID = activity.selectedAddress == null ? null : activity.selectedAddress.getAd_id();
            // No address, or a null or empty address id, shows a prompt instead of starting payment.
            if (addrID == null || addrID.equals("")) {
                activity.showToast(activity
                        .getString(R.string.prompt_addr_id));
            } else {
                Intent intent = new Intent(activity,
                        PayAlipayActivity.class);
                intent.putExtra("goodsSet", entity);
                intent.putExtra("addrID", addrID);
                // The payment screen's result returns to the activity's onActivityResult with
                // request code 210.
                activity.startActivityForResult(intent, 210);
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
