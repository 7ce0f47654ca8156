/*
 * Ends the pull-to-refresh state of zlv_address, reaching the activity through its
 * AddressRefreshListener host.
 */
package com.draratra.homedecoration.activity.info;

class StopRefreshRunnable implements Runnable {
    final AddressRefreshListener host;

    StopRefreshRunnable(AddressRefreshListener addressRefreshListener) {
        this.host = addressRefreshListener;
    }

    @Override
    public void run() {
        host.activity.zlv_address.stopRefresh();
    }
}
