/*
 * Receives every event of one cart row's ZSwipeItem through SwipeListenerAdapter and only writes a
 * debug log line for each. The open, close, start-open and start-close lines name the row's
 * position, while the hand-release and update lines do not.
 */
package com.draratra.homedecoration.adapter;

import android.util.Log;

import com.draratra.homedecoration.SwipeBaseAdapter.SwipeListenerAdapter;
import com.draratra.homedecoration.widget.ZSwipeItem;

/**
 * Logs the swipe events of one shopping-cart row under the tag "BaseSwipeAdapter". It changes no
 * state, and its position is fixed when it is constructed.
 */
class CartSwipeListener extends SwipeListenerAdapter {
    final ShopCartAdapter adapter;
    /**
     * Set once in the constructor and never changed, so every message from this listener names the
     * same row position, even if the row later shows another item.
     */
    private final int position;

    CartSwipeListener(ShopCartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onOpen(ZSwipeItem swipeLayout) {
        Log.d("BaseSwipeAdapter", "打开:"
                + position);
    }


    @Override
    public void onHandRelease(ZSwipeItem swipeLayout, float xvel, float yvel) {
        // The release velocities xvel and yvel are not logged.
        Log.d("BaseSwipeAdapter", "手势释放");
    }

    @Override
    public void onUpdate(ZSwipeItem swipeLayout, int dx, int dy) {
        // The dx and dy offsets are not logged, only that an update happened.
        Log.d("BaseSwipeAdapter", "位置更新");
    }

    @Override
    public void onClose(ZSwipeItem swipeLayout) {
        Log.d("BaseSwipeAdapter", "关闭:"
                + position);
    }

    @Override
    public void onStartOpen(ZSwipeItem swipeLayout) {
        Log.d("BaseSwipeAdapter", "准备打开:"
                + position);
    }

    @Override
    public void onStartClose(ZSwipeItem swipeLayout) {
        Log.d("BaseSwipeAdapter", "准备关闭:" + position);
    }
}
