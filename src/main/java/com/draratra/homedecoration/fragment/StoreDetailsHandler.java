/*
 * On message 1, refreshes the store details goods list: the message's list is copied into a fresh
 * ArrayList stored on the fragment, which the adapter then receives along with arg1.
 */
package com.draratra.homedecoration.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class StoreDetailsHandler extends Handler {
    final StoreDetailsFragment storeDetailsFragment;

    StoreDetailsHandler(StoreDetailsFragment fragment) {
        storeDetailsFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) { // 刷新商品列表
        switch (msg.what) {
            case 1:
                // A new list each time replaces the previous goods rather than adding to them.
                storeDetailsFragment.goodsList = new ArrayList<>();
                storeDetailsFragment.goodsList.addAll((List) msg.obj);
                storeDetailsFragment.adapter.setData(storeDetailsFragment.goodsList, msg.arg1);
                break;
        }
    }
}
