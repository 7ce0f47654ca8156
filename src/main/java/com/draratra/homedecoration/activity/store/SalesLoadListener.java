/*
 * Pull-to-refresh and load-more handler for StoreRanklistActivity's sales list, which is requested
 * as list type "1".
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.xListView.XListView;

class SalesLoadListener implements XListView.IXListViewListener {

    final StoreRanklistActivity activity;

    SalesLoadListener(StoreRanklistActivity slf) {
        activity = slf;
    }

    @Override
    public synchronized void onLoadMore() {
        // No next page is requested before salesFlag exists. After page 1 has loaded, the request
        // is for page 2.
        if (activity.salesFlag != null) {
            activity.loadPage(String.valueOf(activity.salesFlag.getPage() + 1), "1");
            activity.loadListDelayed(activity.firstListView, true);
        }
    }

    @Override
    public synchronized void onRefresh() {
        // Refresh asks for page 1, so the response starts firstList over.
        activity.loadPage("1", "1");
        activity.loadListDelayed(activity.firstListView, false);
    }
}
