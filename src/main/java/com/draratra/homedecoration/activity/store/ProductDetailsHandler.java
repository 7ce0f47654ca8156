/*
 * Shows message what 1 as a long toast of msg.obj's text, which is how the connect callback posts
 * its success and failure notices. Any other what is ignored, and a null obj would throw.
 */
package com.draratra.homedecoration.activity.store;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draratra.homedecoration.util2.ToastUtil;

class ProductDetailsHandler extends Handler {

    final ProductDetailsActivity activity;

    ProductDetailsHandler(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 1:
                ToastUtil.show(activity, msg.obj.toString(), Toast.LENGTH_LONG);
                break;
        }
    }
}
