/*
 * Handler for StoreActivity whose switch has only a default branch, so it accepts every message
 * and acts on none.
 */
package com.draratra.homedecoration.activity.store;

import android.os.Handler;
import android.os.Message;

class StoreHandler extends Handler {

    final StoreActivity activity;

    StoreHandler(StoreActivity slf) {
        activity = slf;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}
