/*
 * Volley listener that fetches the address for ConfirmOrderActivity. It stores the address in
 * selectedAddress and shows it, or clears it when ResponseParser rejects the reply.
 */
package com.draratra.homedecoration.activity.store;

import com.android.volley.Response;
import com.draratra.homedecoration.model.entity.AddressInfoEntity;
import com.draratra.homedecoration.util.ResponseParser;

class ConfirmOrderAddressListener implements Response.Listener<String> {

    final ConfirmOrderActivity activity;

    ConfirmOrderAddressListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, response, false)) {
            activity.selectedAddress = (AddressInfoEntity) parser.parseByType(
                    25, response);
            activity.showAddress(activity.selectedAddress);
        } else {
            // Clearing selectedAddress makes ConfirmOrderSubmitListener show the address prompt
            // instead of starting payment.
            activity.clearAddress();
            activity.selectedAddress = null;
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
