/*
 * Ends the load-more state of the address list view zlv_address, reaching the activity through its
 * AddressRefreshListener host.
 */
package com.draratra.homedecoration.activity.info;

class StopLoadMoreRunnable implements Runnable {
    final AddressRefreshListener host;

    StopLoadMoreRunnable(AddressRefreshListener addressRefreshListener) {
        this.host = addressRefreshListener;
    }

    @Override
    public void run() {
        host.activity.zlv_address.stopLoadMore();
    }
}
