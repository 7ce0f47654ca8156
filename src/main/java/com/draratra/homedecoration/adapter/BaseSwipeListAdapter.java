/*
 * Builds swipeable rows in two steps that subclasses supply: createView makes a fresh row and
 * bindView fills any row for a position. getView makes sure a recycled row reaches bindView with
 * its ZSwipeItem shut and without handlers from its old position.
 */
package com.draratra.homedecoration.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draratra.homedecoration.widget.ZSwipeItem;

/**
 * Adapter for rows holding a ZSwipeItem. getView creates a row only when there is none to reuse,
 * then always binds it. A reused row is first closed and loses the swipe listeners added for the
 * position it showed before, since bindView adds them again.
 * Subclasses give getCount, getItem and getItemId.
 */
public abstract class BaseSwipeListAdapter extends BaseAdapter {

	/**
	 * Id of the ZSwipeItem inside the row of this position.
	 */
	public abstract int getSwipeItemId(int position);

	/**
	 * Called only when the list offers no row to reuse; binding here is not needed, since getView
	 * always calls bindView right after.
	 */
	public abstract View createView(int position, ViewGroup parent);

	public abstract void bindView(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = createView(position, parent);
		} else {
			// The lookup uses the id for the new position; if that id finds no ZSwipeItem in the
			// reused row, the row is bound without being reset.
			View swipeItem = view.findViewById(getSwipeItemId(position));
			if (swipeItem instanceof ZSwipeItem) {
				((ZSwipeItem) swipeItem).close(false);
				((ZSwipeItem) swipeItem).removeAllSwipeListeners();
			}
		}
		bindView(position, view);
		return view;
	}
}
