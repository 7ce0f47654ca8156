/*
 * Reacts to the RongIM connection attempt made from CompanyInfoActivity. On success it may open a
 * private chat with the store before posting a toast text.
 */
package com.draratra.homedecoration.activity.store;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Reports the RongIM connect result through activity.handler with what 1, on both error and success.
 */
class CompanyInfoConnectCallback implements RongIMClient.ConnectCallback {

    final CompanyInfoActivity activity;

    CompanyInfoConnectCallback(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        activity.handler.obtainMessage(
                1, "连接失败！").sendToTarget();
    }

    @Override
    public void onSuccess(String response) {
        // Relies on shopEntity having been set by CompanyInfoCallback. A null or empty nid skips
        // the chat, but the success text is still posted.
        String nid = activity.shopEntity.getNid();
        String nickname = activity.shopEntity.getNickname();
        if (nid != null && !nid.equals("")) {
            RongIM.getInstance().startPrivateChat(activity, nid, nickname);
        }
        activity.handler.obtainMessage(
                1, "连接成功！").sendToTarget();
    }

}
