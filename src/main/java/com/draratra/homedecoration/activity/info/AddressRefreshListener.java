package com.draratra.homedecoration.activity.info;

import com.draratra.homedecoration.widget.ZListView;

/**
 * Both gestures only post a runnable on handler with a 1000 ms delay; nothing else is requested
 * here.
 */
class AddressRefreshListener implements ZListView.IXListViewListener {
    final AddressActivity activity;
    
    AddressRefreshListener(AddressActivity addressActivity) {
        activity = addressActivity;
    }

    @Override
    public void onLoadMore() {
        activity.handler.postDelayed(new StopLoadMoreRunnable(this), 1000);
    }

    @Override
    public void onRefresh() {
        activity.handler.postDelayed(new StopRefreshRunnable(this), 1000);
    }
}
