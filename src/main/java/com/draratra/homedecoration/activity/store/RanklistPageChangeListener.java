/*
 * Keeps StoreRanklistActivity's two tabs in step with its ViewPager. When a page is selected, it
 * checks the matching radio button, records pageIndex, and slides bottomLine between
 * indicatorOffset and secondTabOffset over 300 ms.
 */
package com.draratra.homedecoration.activity.store;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class RanklistPageChangeListener implements ViewPager.OnPageChangeListener {
    final StoreRanklistActivity activity;

    RanklistPageChangeListener(StoreRanklistActivity slf) {
        activity = slf;
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
    	Animation animation = null;
		switch (position) {
		case 0:
			// Page 0 moves the line from the second tab's offset back to the first, and page 1
			// runs the reverse.
			animation = new TranslateAnimation(activity.secondTabOffset,activity. indicatorOffset, 0, 0);
			activity.salesVolumeButton.setChecked(true);
			break;
		case 1:
			animation = new TranslateAnimation(activity.indicatorOffset,activity.secondTabOffset, 0, 0);
			activity.ratingButton.setChecked(true);
			break;
		default:
			break;
		}
		activity.pageIndex = position;
		// setFillAfter keeps the line at its end position after the animation instead of snapping
		// back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.bottomLine.startAnimation(animation);
	}
}
