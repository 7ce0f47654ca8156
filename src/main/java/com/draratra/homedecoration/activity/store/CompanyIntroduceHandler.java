/*
 * Shows toast text for CompanyIntroduceActivity on the looper of the thread that created this
 * handler, so the connect callback can post messages to it.
 */
package com.draratra.homedecoration.activity.store;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draratra.homedecoration.util2.ToastUtil;

class CompanyIntroduceHandler extends Handler {

    final CompanyIntroduceActivity activity;

    CompanyIntroduceHandler(CompanyIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only what 1 is handled, and msg.obj must be non-null since toString is called on it.
            // Other codes are ignored.
            case 1:
                ToastUtil.show(activity, msg.obj.toString(), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
