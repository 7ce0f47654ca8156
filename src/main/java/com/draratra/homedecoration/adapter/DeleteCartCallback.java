/*
 * Handles the server reply to a cart deletion sent by ShopCartAdapter.deleteItem. It reads and
 * changes the adapter's package-visible context, cartItems and activity fields directly. A reply
 * that passes the check removes the matching cart entry and redraws both the list and the hosting
 * screen.
 */
package com.draratra.homedecoration.adapter;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.model.entity.ShopCartEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class DeleteCartCallback extends AjaxCallBack<String> {
    final ShopCartAdapter adapter;

    DeleteCartCallback(ShopCartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }

    public void handleResponse(String json) {
        ResponseParser parser = new ResponseParser();
        // Nothing is removed unless the reply passes this check.
        boolean notEmpty = parser.checkResponse(adapter.context, json, true);
        if (notEmpty) {
            FlagMessageEntity fme = (FlagMessageEntity) parser
                    .parseByType(13, json);
            // 移除服务器返回id对应的购物车条目
            for (int i = 0; i < adapter.cartItems.size(); i++) {
                ShopCartEntity scEntity = adapter.cartItems.get(i);
                // The parsed id is turned into text because cart entries hold their id as a
                // String, so a reply id of 7 matches an entry whose id is "7".
                if (scEntity.getId().equals(fme.getId() + "")) {
                    adapter.cartItems.remove(i);
                    adapter.notifyDataSetChanged();
                    adapter.activity.refresh();
                    // Returning at once removes only the first match and stops the loop from
                    // running on over indices that the removal has shifted.
                    return;
                }
            }
        }
    }
}
