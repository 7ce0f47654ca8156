/*
 * Maps clicks on StoreRanklistActivity's sales-volume and rating tab buttons to ViewPager pages 0
 * and 1.
 */
package com.draratra.homedecoration.activity.store;

import android.view.View;

import com.draratra.homedecoration.R;

class RanklistTabClickListener implements View.OnClickListener {
	
    final StoreRanklistActivity activity;

    RanklistTabClickListener(StoreRanklistActivity slf) {
        activity = slf;
    }

    @Override
    public void onClick(View btn) {
        switch (btn.getId()) {
            case R.id.rb_store_ranklist_sales_volume:
                // setCurrentItem is called only when the page differs. The resulting page change
                // is what RanklistPageChangeListener reacts to when it animates the indicator.
                if (activity.viewPager.getCurrentItem() != 0)
                    activity.viewPager.setCurrentItem(0);
                break;
            case R.id.rb_store_ranklist_rating:
                if (activity.viewPager.getCurrentItem() != 1)
                    activity.viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }
}
