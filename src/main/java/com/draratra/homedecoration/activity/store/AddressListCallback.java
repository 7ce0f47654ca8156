/*
 * Receives an address-list HTTP response and hands its entries to AddressSelectActivity. onSuccess
 * casts the result to a String and calls handleAddressList. That method validates the result with
 * ResponseParser, parses it, replaces the activity's addressList and pushes it to the adapter.
 */
package com.draratra.homedecoration.activity.store;

import java.util.ArrayList;
import java.util.List;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class AddressListCallback extends AjaxCallBack {
    final AddressSelectActivity activity;

    AddressListCallback(AddressSelectActivity slf) {
        activity = slf;
    }

    public void handleAddressList(String result) {
        ResponseParser parser = new ResponseParser();
        // Nothing on the activity changes unless checkResponse accepts the result.
        if (parser.checkResponse(activity, result, false)) {
            List beans = (List) parser
                    .parseByType(21, result);
            // A fresh list is assigned even when parsing returns null. In that case addressList is
            // left empty while the adapter keeps its previous addresses.
            activity.addressList = new ArrayList<>();
            if (beans != null) {
                activity.addressList.addAll(beans);
                activity.adapter.setAddresses(activity.addressList);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);

    }

    @Override
    public void onSuccess(Object obj) {
        handleAddressList((String) obj);
    }
}
