/*
 * Reacts to the RongIM connection attempt made from CompanyIntroduceActivity. On success it may
 * open a private chat with the store, then posts a toast text to the activity's handler.
 */
package com.draratra.homedecoration.activity.store;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Reports the RongIM connect result through activity.handler with what 1, on both error and success.
 */
class CompanyIntroduceConnectCallback implements RongIMClient.ConnectCallback {

    final CompanyIntroduceActivity activity;

    CompanyIntroduceConnectCallback(CompanyIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        activity.handler.obtainMessage(
                1, "连接失败！").sendToTarget();
    }

    @Override
    public void onSuccess(String response) {
        // Reads shopEntity set by CompanyIntroduceInfoCallback. A null or empty nid skips the
        // chat, and the chat is started with activity.getContext() as its context.
        String nid = activity.shopEntity.getNid();
        String nickname = activity.shopEntity.getNickname();
        if (nid != null && !nid.equals("")) {
            RongIM.getInstance().startPrivateChat(activity.getContext(), nid, nickname);
        }
        activity.handler.obtainMessage(
                1, "连接成功！").sendToTarget();
    }

}
