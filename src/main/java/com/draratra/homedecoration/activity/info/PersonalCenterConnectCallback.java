/*
 * Connection callback for the chat client used from the personal center: an error is logged under
 * tag "connect" with its code and message, and success does nothing.
 */
package com.draratra.homedecoration.activity.info;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class PersonalCenterConnectCallback implements RongIMClient.ConnectCallback {
    final PersonalCenterActivity activity;

    PersonalCenterConnectCallback(PersonalCenterActivity personalCenterActivity) {
        activity = personalCenterActivity;
    }

    @Override
    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        Log.e("connect", "connect" + errorCode.getValue() + "message:" + errorCode.getMessage());
    }

    @Override
    public void onSuccess(String userId) {
    }

}
