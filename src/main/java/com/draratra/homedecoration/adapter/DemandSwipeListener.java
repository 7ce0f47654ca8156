/*
 * Receives swipe callbacks for one ZSwipeItem row and writes a debug log line for each event under
 * the tag "DemandAdapter". Open, close, start-open and start-close messages include the row
 * position given at construction; the release and update messages do not.
 */
package com.draratra.homedecoration.adapter;

import android.util.Log;

import com.draratra.homedecoration.SwipeBaseAdapter.SwipeListenerAdapter;
import com.draratra.homedecoration.widget.ZSwipeItem;

class DemandSwipeListener extends SwipeListenerAdapter {
	final ReleaseNeedAdapter adapter;
	/**
	 * Fixed when the listener is built, so each row needs its own listener instance for the logged
	 * position to be correct.
	 */
	private final  int position ;
	DemandSwipeListener(ReleaseNeedAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		
	}

	@Override
	public void onOpen(ZSwipeItem layout) {
		Log.d("DemandAdapter", "打开:"+position);
	}

	@Override
	public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
		Log.d("DemandAdapter", "手势释放");
	}

	@Override
	public void onUpdate(ZSwipeItem layout, int dx, int dy) {
		Log.d("DemandAdapter", "位置更新");
	}

	@Override
	public void onClose(ZSwipeItem layout) {
		 Log.d("DemandAdapter", "关闭:"+position);
	}

	@Override
	public void onStartOpen(ZSwipeItem layout) {
		 Log.d("DemandAdapter", "准备打开:"+position);
	}

	@Override
	public void onStartClose(ZSwipeItem layout) {
		 Log.d("DemandAdapter", "准备关闭:"+position);
	}

}
