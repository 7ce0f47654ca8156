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
    public void onError(io.rong.imlib.RongIMClient.ConnectCallback.ErrorCode errorCode) {
        Log.e("connect", (new StringBuilder("connect")).append(errorCode.getValue())
                .append("message:").append(errorCode.getMessage()).toString());
        // Failure is reported through the activity's handler as message what 1.
        activity.handler.obtainMessage(1, "连接失败！")
                .sendToTarget();
    }

    @Override
    public void onSuccess(String userId) {
        String nid = activity.details.getNid();
        String nickname = activity.details.getNickname();
        // An empty or null nid opens no chat, but the success toast is still posted.
        if (nid != null && !nid.equals(""))
            RongIM.getInstance().startPrivateChat(activity, nid, nickname);
        activity.handler.obtainMessage(1, "连接成功！")
                .sendToTarget();
    }
}
