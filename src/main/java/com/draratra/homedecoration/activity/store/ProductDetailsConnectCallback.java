package com.draratra.homedecoration.activity.store;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class ProductDetailsConnectCallback implements RongIMClient.ConnectCallback {

    final ProductDetailsActivity activity;

    ProductDetailsConnectCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(io.rong.imlib.RongIMClient.ConnectCallback.ErrorCode arg0) {
        Log.e("connect", (new StringBuilder("connect")).append(arg0.getValue())
                .append("message:").append(arg0.getMessage()).toString());
        // Failure is reported through the activity's handler as message what 1.
        activity.handler.obtainMessage(1, "连接失败！")
                .sendToTarget();
    }

    @Override
    public void onSuccess(String arg0) {
        String Nid = activity.details.getNid();
        String Nickname = activity.details.getNickname();
        // An empty or null Nid opens no chat, but the success toast is still posted.
        if (Nid != null && !Nid.equals(""))
            RongIM.getInstance().startPrivateChat(activity, Nid, Nickname);
        activity.handler.obtainMessage(1, "连接成功！")
                .sendToTarget();
    }
}
