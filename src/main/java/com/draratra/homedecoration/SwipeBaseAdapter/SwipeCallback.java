/*
 * Single callback that receives the ZSwipeItem on which a swipe action happened.
 */
package com.draratra.homedecoration.SwipeBaseAdapter;

import com.draratra.homedecoration.widget.ZSwipeItem;

public interface SwipeCallback {
    void onSwipeAction(ZSwipeItem layout);
}
