/*
 * Gives every SwipeListener callback an empty body, so a subclass overrides only the events it
 * cares about. Any callback it does not override does nothing when the ZSwipeItem calls it.
 */
package com.draratra.homedecoration.SwipeBaseAdapter;

import com.draratra.homedecoration.widget.ZSwipeItem;

public class SwipeListenerAdapter implements SwipeListener {
    @Override
    public void onOpen(ZSwipeItem layout) {
    }

    @Override
    public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
    }

    @Override
    public void onUpdate(ZSwipeItem layout, int dx, int dy) {
    }

    @Override
    public void onClose(ZSwipeItem layout) {
    }

    @Override
    public void onStartOpen(ZSwipeItem layout) {
    }

    @Override
    public void onStartClose(ZSwipeItem layout) {
    }
}
