/*
 * Handles the server reply to an address-list request. On success it parses the body into an
 * address list, stores it on the owning AddressActivity and hands it to the address adapter. On
 * failure it only clears the loading state.
 */
package com.draratra.homedecoration.activity.info;

import java.util.ArrayList;
import java.util.List;

import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class AddressLoadCallback extends AjaxCallBack<Object> {
    final AddressActivity activity;

    AddressLoadCallback(AddressActivity addressActivity) {
        super();
        this.activity = addressActivity;
    }

    public void handleAddressList(String response) {
        // Loading is hidden before the check, so the indicator also goes away when the response is
        // rejected.
        activity.hideLoading();
        ResponseParser responseParser = new ResponseParser();
        if (responseParser.checkResponse(activity, response, false)) {
            List arrayList = (List) responseParser.parseByType(21, response);
            // Replaced before the null check, so a null parse leaves addresses empty, and the
            // adapter is given that empty list too.
            activity.mAddresslist = new ArrayList();
            if (arrayList != null) {
                activity.mAddresslist.addAll(arrayList);
            }
            activity.addressAdapter.setAddresses(activity.mAddresslist);
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorCode, String message) {
        super.onFailure(throwable, errorCode, message);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object response) {
        // The body is cast to String because handleAddressList expects text.
        handleAddressList((String) response);
    }
}
