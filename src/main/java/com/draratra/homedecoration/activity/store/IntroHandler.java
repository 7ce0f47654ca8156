/*
 * Handler for StoreIntroduceActivity that shows message 1's obj as a long toast and ignores every
 * other message code.
 */
package com.draratra.homedecoration.activity.store;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draratra.homedecoration.util2.ToastUtil;

class IntroHandler extends Handler {
    final StoreIntroduceActivity activity;

    IntroHandler(StoreIntroduceActivity slf) {
        activity = slf;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be non-null because toString is called on it. The chat connect
                // callbacks post an empty string.
                ToastUtil.show(activity, msg.obj.toString(),
                        Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
