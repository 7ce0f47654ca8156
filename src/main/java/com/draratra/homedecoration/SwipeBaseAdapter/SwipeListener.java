/*
 * Callbacks for a ZSwipeItem swipe: when opening or closing starts and ends, drag updates with
 * dx/dy offsets, and release with x/y velocities.
 */
package com.draratra.homedecoration.SwipeBaseAdapter;

import com.draratra.homedecoration.widget.ZSwipeItem;

public interface SwipeListener {
    void onOpen(ZSwipeItem layout);

    void onHandRelease(ZSwipeItem layout, float xvel, float yvel);

    void onUpdate(ZSwipeItem layout, int dx, int dy);

    void onClose(ZSwipeItem layout);

    void onStartOpen(ZSwipeItem layout);

    void onStartClose(ZSwipeItem layout);
}
