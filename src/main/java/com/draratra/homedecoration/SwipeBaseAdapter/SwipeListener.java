package com.draratra.homedecoration.SwipeBaseAdapter;

import com.draratra.homedecoration.widget.ZSwipeItem;

/**
 * Swipe lifecycle callbacks for a ZSwipeItem; SwipeListenerAdapter gives empty versions of all
 * six.
 */
public interface SwipeListener {
    void onSwipeStart(ZSwipeItem layout);

    void onSwipeMove(ZSwipeItem layout, float xvel, float yvel);

    void onSwipeScroll(ZSwipeItem layout, int dx, int dy);

    void onSwipeOpen(ZSwipeItem layout);

    void onSwipeClose(ZSwipeItem layout);

    void onSwipeEnd(ZSwipeItem layout);
}
