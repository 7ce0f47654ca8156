/*
 * Handles the delete button of one swipe row. It asks AddressAdapter to delete the address at the
 * position captured when the listener was built, then closes the swiped item.
 */
package com.draratra.homedecoration.adapter;

import android.view.View;

import com.draratra.homedecoration.widget.ZSwipeItem;

class AddressDeleteClickListener implements View.OnClickListener {
	private final ZSwipeItem item;
	private final int position;
	final AddressAdapter adapter;

	AddressDeleteClickListener(AddressAdapter adapter, int position, ZSwipeItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;

	}

	@Override
	public void onClick(View v) {
		this.adapter.deleteAddress(position);
		item.close();
	}
}
