/*
 * Provides the pull-to-refresh and load-more callbacks for the demand ZListView. Neither callback
 * fetches data: each only posts a runnable that ends the list's indicator after 1000 ms.
 */
package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.widget.ZListView;

class DemandListViewListener implements ZListView.IXListViewListener {
    final DemandActivity activity;

    DemandListViewListener(DemandActivity demandActivity) {
        this.activity = demandActivity;
    }

    @Override
    public void onLoadMore() {
        // Waits 1000 ms on handler before the load-more state ends.
        activity.handler.postDelayed(new DemandLoadMoreRunnable(this), 1000);
    }

    @Override
    public void onRefresh() {
        activity.handler.postDelayed(new DemandRefreshRunnable(this), 1000);
    }
}
