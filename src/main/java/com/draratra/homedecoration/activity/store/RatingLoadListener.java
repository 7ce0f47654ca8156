/*
 * Pull-to-refresh and load-more handler for StoreRanklistActivity's rating list, which is
 * requested as list type "2".
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.xListView.XListView;

class RatingLoadListener implements XListView.IXListViewListener {
	
    final StoreRanklistActivity activity;

    RatingLoadListener(StoreRanklistActivity slf) {
        activity = slf;
    }

    @Override
    public synchronized void onLoadMore() {
        // Load-more is skipped until a response has set ratingFlag. After that it requests the
        // next page, for example page 3 after page 2.
        if (activity.ratingFlag != null) {
            activity.loadPage(String.valueOf(activity.ratingFlag.getPage() + 1), "2");
            activity.loadListDelayed(activity.secondListView, true);
        }
    }

    @Override
    public synchronized void onRefresh() {
        // Refresh always restarts from page 1, which makes the response handler replace
        // secondList.
        activity.loadPage("1", "2");
        activity.loadListDelayed(activity.secondListView, false);
    }
}
