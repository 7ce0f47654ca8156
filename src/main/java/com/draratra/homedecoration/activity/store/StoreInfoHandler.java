/*
 * Handler for StoreInfoActivity that shows message 1's obj through showToast and ignores other
 * codes. StoreChatConnectCallback posts such messages.
 */
package com.draratra.homedecoration.activity.store;

import android.os.Handler;
import android.os.Message;

class StoreInfoHandler extends Handler {
    final StoreInfoActivity activity;

    StoreInfoHandler(StoreInfoActivity slf) {
        activity = slf;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // obj must be non-null because toString is called on it.
                activity.showToast(msg.obj.toString());
                break;

            default:
                break;
        }
    }

}
