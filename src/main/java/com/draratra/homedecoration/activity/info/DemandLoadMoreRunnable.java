/*
 * Runs on the activity handler after the load-more delay and ends the demand list's load-more
 * state.
 */
package com.draratra.homedecoration.activity.info;

class DemandLoadMoreRunnable implements Runnable {
    final DemandListViewListener host;

    DemandLoadMoreRunnable(DemandListViewListener demandListViewListener) {
        this.host = demandListViewListener;
    }

    @Override
    public void run() {
        host.activity.listView.stopLoadMore();
    }
}
