/*
 * Pauses the home fragment's auto-scrolling pager while a finger is down and restarts it on lift;
 * returning false leaves every touch to the pager, so swiping still works.
 */
package com.draratra.homedecoration.fragment;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
    final HomeFragment homeFragment;

    PagerTouchListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下时暂停自动轮播
                HomeFragment.autoScrollHandler.removeCallbacks(homeFragment.autoScrollTask);
                break;
            case MotionEvent.ACTION_UP: // 抬起时重新开始自动轮播
                homeFragment.startAutoScroll();
                break;
        }
        return false;
    }
}
