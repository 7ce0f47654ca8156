/*
 * Handles the delete button of a ReleaseNeedAdapter swipe row: it passes the number in the clicked
 * view's tag, with surrounding spaces trimmed, to deleteNeed, then closes that row's ZSwipeItem.
 */
package com.draratra.homedecoration.adapter;

import android.view.View;

import com.draratra.homedecoration.widget.ZSwipeItem;

class DemandDeleteClickListener implements View.OnClickListener {
	final ReleaseNeedAdapter adapter;
	private final ZSwipeItem item;
	DemandDeleteClickListener(ReleaseNeedAdapter adapter, ZSwipeItem item) {
		 this.adapter = adapter;
		 this.item = item;
	}
	@Override
	public void onClick(View v) {
	 // The clicked view's tag must hold a number as text. A missing or non-numeric tag throws
	 // before the swipe item is closed.
	 adapter.deleteNeed(Integer.parseInt(v.getTag().toString().trim()));
		item.close();
	}

}
