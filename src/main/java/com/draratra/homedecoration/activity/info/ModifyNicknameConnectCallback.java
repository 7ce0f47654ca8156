package com.draratra.homedecoration.activity.info;

import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * Chat connection callback for the nickname screen; errors are only logged with code and message,
 * success needs no action.
 */
class ModifyNicknameConnectCallback implements RongIMClient.ConnectCallback {
    final ModifyNicknameActivity activity;
    
    ModifyNicknameConnectCallback(ModifyNicknameActivity modifyNicknameActivity) {
        activity = modifyNicknameActivity;
    }

    @Override
    public void onError(RongIMClient.ConnectCallback.ErrorCode arg0) {
        Log.e("connect", "connect" + arg0.getValue() + "message:" + arg0.getMessage());
    }

    @Override
    public void onSuccess(String arg0) {
    }
    
    
}
