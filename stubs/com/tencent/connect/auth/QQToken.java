/*
 * Plain stand-in for the Tencent QQ SDK's session token: the open id and access token of the
 * signed-in account.
 */
package com.tencent.connect.auth;

public class QQToken {

	private final String openId;
	private final String accessToken;

	public QQToken(String openId, String accessToken) {
		this.openId = openId;
		this.accessToken = accessToken;
	}

	public boolean isSessionValid() {
		return openId != null && accessToken != null;
	}
}
