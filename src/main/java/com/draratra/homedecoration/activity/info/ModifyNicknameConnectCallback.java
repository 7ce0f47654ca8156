/*
 * Connection callback for the chat client used from the nickname screen: an error is logged with
 * its code and message, and a successful connection triggers no action.
 */
package com.draratra.homedecoration.activity.info;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class ModifyNicknameConnectCallback implements RongIMClient.ConnectCallback {
    final ModifyNicknameActivity activity;
    
    ModifyNicknameConnectCallback(ModifyNicknameActivity modifyNicknameActivity) {
        activity = modifyNicknameActivity;
    }

    @Override
    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        Log.e("connect", "connect" + errorCode.getValue() + "message:" + errorCode.getMessage());
    }

    @Override
    public void onSuccess(String userId) {
    }
    
    
}
