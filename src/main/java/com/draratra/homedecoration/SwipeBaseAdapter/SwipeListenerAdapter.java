package com.draratra.homedecoration.SwipeBaseAdapter;

import com.draratra.homedecoration.widget.ZSwipeItem;

/**
 * Every callback is an empty no-op, so subclasses override only the swipe events they need.
 */
public class SwipeListenerAdapter implements SwipeListener {
    @Override
    public void onSwipeStart(ZSwipeItem layout) {
    }

    @Override
    public void onSwipeMove(ZSwipeItem layout, float xvel, float yvel) {
    }

    @Override
    public void onSwipeScroll(ZSwipeItem layout, int dx, int dy) {
    }

    @Override
    public void onSwipeOpen(ZSwipeItem layout) {
    }

    @Override
    public void onSwipeClose(ZSwipeItem layout) {
    }

    @Override
    public void onSwipeEnd(ZSwipeItem layout) {
    }
}
