/*
 * Handles debounced clicks on the product details screen by parsing each view's tag as an int.
 * Every value reaches the default case and returns, and a non-numeric tag throws
 * NumberFormatException.
 */
package com.draratra.homedecoration.activity.store;

import android.view.View;

import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;

class ProductDetailsClickListener extends DebouncedClickListener {

    final ProductDetailsActivity activity;

    ProductDetailsClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDebouncedClick(View v) {
        switch (Integer.parseInt(v.getTag().toString())) {
            default:
                return;
        }
    }
}
