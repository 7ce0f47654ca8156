/*
 * Connect callback for the RongIM client on StoreInfoActivity, matching IntroChatConnectCallback
 * but reading enterpriseInfo. On success it opens a private chat with the enterprise's nid and
 * nickname. Either outcome sends message 1 with an empty string to activity.handler.
 */
package com.draratra.homedecoration.activity.store;

import android.os.Message;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class StoreChatConnectCallback implements RongIMClient.ConnectCallback {
    final StoreInfoActivity activity;

    StoreChatConnectCallback(StoreInfoActivity slf) {
        activity = slf;
    }
    
    @Override
    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        msg.obj = "";
        msg.sendToTarget();
    }

    @Override
    public void onSuccess(String userId) {
        // enterpriseInfo is filled in by StoreInfoCallback, so a connect is expected to follow a
        // loaded store response.
        String targetId = activity.enterpriseInfo.getNid();
        String title = activity.enterpriseInfo
                .getNickname();

        if (targetId != null && !targetId.equals("")) {
            RongIM.getInstance().startPrivateChat(
                    activity, targetId, title);
        }

        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        msg.obj = "";
        msg.sendToTarget();

    }

}
