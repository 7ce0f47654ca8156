/*
 * Reports the outcome of a RongIMClient connection attempt to the news fragment. Both outcomes
 * send the same message 1 to its connectHandler, and only success also marks connectionStatus as
 * CONNECTED first.
 */
package com.draratra.homedecoration.fragment;

import io.rong.imlib.RongIMClient;

class RongConnectCallback implements RongIMClient.ConnectCallback {
    final NewsFragment newsFragment;

    RongConnectCallback(NewsFragment fragment) {
        newsFragment = fragment;
    }

    @Override
    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        newsFragment.connectHandler.obtainMessage(1, "").sendToTarget();
    }

    @Override
    public void onSuccess(String userId) {
        newsFragment.connectionStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        newsFragment.connectHandler.obtainMessage(1, "").sendToTarget();
    }
}
