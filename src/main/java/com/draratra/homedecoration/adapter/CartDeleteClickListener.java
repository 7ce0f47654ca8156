/*
 * Handles the delete button of a shopping-cart swipe row: it asks ShopCartAdapter to delete the
 * item whose position is in the button's tag, then closes that row's ZSwipeItem.
 */
package com.draratra.homedecoration.adapter;

import android.view.View;

import com.draratra.homedecoration.widget.ZSwipeItem;

class CartDeleteClickListener implements View.OnClickListener {
    final ShopCartAdapter adapter;
    private final ZSwipeItem swipeItem;

    CartDeleteClickListener(ShopCartAdapter adapter, ZSwipeItem swipeItem) {
        this.adapter = adapter;
        this.swipeItem = swipeItem;
    }

    @Override
    public void onClick(View btn) {
        // The position is read from the clicked view's tag, not a field. The delete is requested
        // before the swipe row closes.
        adapter.deleteItem(Integer.parseInt(btn.getTag().toString()));
        swipeItem.close();
    }
}
