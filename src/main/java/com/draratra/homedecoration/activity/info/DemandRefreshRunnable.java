/*
 * Runs on the activity handler after the refresh delay and ends the demand list's pull-to-refresh
 * state.
 */
package com.draratra.homedecoration.activity.info;

class DemandRefreshRunnable implements Runnable {
    final DemandListViewListener host;

    DemandRefreshRunnable(DemandListViewListener demandListViewListener) {
        this.host = demandListViewListener;
    }

    @Override
    public void run() {
        host.activity.listView.stopRefresh();
    }
}
