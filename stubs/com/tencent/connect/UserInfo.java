/*
 * Plain stand-in for the Tencent QQ SDK's user-profile request: for a valid session it delivers,
 * on the main thread, onComplete with a JSONObject holding the local QQ account's "nickname" and
 * "figureurl_qq_2" (an http URL of its avatar); without a session it delivers onError.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	/** Profile of the stand-in's one local QQ account (see com.tencent.tauth.Tencent). */
	public static final String STAND_IN_ACCOUNT_NICKNAME = "QQ本地用户";
	public static final String STAND_IN_ACCOUNT_AVATAR_URL = "http://qzapp.qlogo.example/qq-local-user.png";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (token == null || !token.isSessionValid()) {
					listener.onError(new UiError(100030, "no QQ session"));
					return;
				}
				JSONObject response = new JSONObject();
				try {
					response.put("nickname", STAND_IN_ACCOUNT_NICKNAME);
					response.put("figureurl_qq_2", STAND_IN_ACCOUNT_AVATAR_URL);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				listener.onComplete(response);
			}
		});
	}
}
