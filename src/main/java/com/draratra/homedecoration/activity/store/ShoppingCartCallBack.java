/*
 * Handles a shopping cart load, and every outcome first hides the loading indicator. A response
 * that passes checkResponse is parsed as parser type 24 into a fresh cartItems list, pushed to the
 * adapter and totalled. Otherwise the type 13 flag is read: an ishave of 0 empties the cart the
 * same way, and any other value leaves the current items shown.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class ShoppingCartCallBack extends AjaxCallBack {

    final ShoppingCartActivity activity;

    ShoppingCartCallBack(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    public void handleCartResponse(String result) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, result, false)) {
            List cartList = (List) parser.parseByType(24, result);
            // cartItems is replaced rather than cleared, and it goes to the adapter and the total
            // only after it is filled.
            activity.cartItems = new ArrayList();
            activity.cartItems.addAll(cartList);
            activity.cartAdapter.updateCart(activity.cartItems);
            activity.updateTotalPrice();
        } else {
            FlagMessageEntity flag = (FlagMessageEntity) parser.parseByType(13, result);
            if (flag.getIshave() == 0) {
                activity.cartItems.clear();
                activity.cartAdapter.updateCart(activity.cartItems);
                activity.updateTotalPrice();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object t) {
        handleCartResponse((String) t);
    }
}
