/*
 * Logs each swipe event of one address row under the "AddressAdapter" tag. Open, close, start-open
 * and start-close events include the row position given at construction. Hand release and position
 * updates are logged without it, and no state is changed.
 */
package com.draratra.homedecoration.adapter;

import android.util.Log;

import com.draratra.homedecoration.SwipeBaseAdapter.SwipeListenerAdapter;
import com.draratra.homedecoration.widget.ZSwipeItem;

/**
 * <b>地址滑动监听</b>
 */
class AddressSwipeListener extends SwipeListenerAdapter {

	private final int position;
	final AddressAdapter adapter;

	AddressSwipeListener(AddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onOpen(ZSwipeItem item) {
		Log.d("AddressAdapter", "打开:" + position);
	}

	@Override
	public void onHandRelease(ZSwipeItem item, float xvel, float yvel) {
		Log.d("AddressAdapter", "手势释放");
	}

	@Override
	public void onUpdate(ZSwipeItem item, int xoff, int yoff) {
		Log.d("AddressAdapter", "位置更新");
	}

	@Override
	public void onClose(ZSwipeItem item) {
		Log.d("AddressAdapter", "关闭:" + position);
	}

	@Override
	public void onStartOpen(ZSwipeItem item) {
		Log.d("AddressAdapter", "准备打开:" + position);
	}

	@Override
	public void onStartClose(ZSwipeItem item) {
		Log.d("AddressAdapter", "准备关闭:" + position);
	}

}
