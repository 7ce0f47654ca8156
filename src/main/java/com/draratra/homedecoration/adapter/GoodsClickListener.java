/*
 * Debounced click listener that holds a StoreGoodsAdapter; its handler only reads the clicked
 * view's id.
 */
package com.draratra.homedecoration.adapter;

import android.view.View;

import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;

class GoodsClickListener extends DebouncedClickListener {
    final StoreGoodsAdapter adapter;

    GoodsClickListener(StoreGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onDebouncedClick(View v) {
        v.getId();
    }
}
