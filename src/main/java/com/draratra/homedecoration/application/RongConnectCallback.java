/*
 * Receives the result of the chat connection started in MyApplication.onCreate; both success and
 * error are ignored.
 */
package com.draratra.homedecoration.application;

import io.rong.imlib.RongIMClient;

class RongConnectCallback implements RongIMClient.ConnectCallback {
	final MyApplication app;

	RongConnectCallback(MyApplication appVal) {
		super();
		app = appVal;
	}

	@Override
	public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {

	}

	@Override
	public void onSuccess(String userId) {

	}
}
