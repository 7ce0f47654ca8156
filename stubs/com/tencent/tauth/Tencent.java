/*
 * Plain stand-in for the Tencent QQ sign-in SDK (the real QQ service cannot be had here).
 * It answers as one local QQ account: login delivers, on the main thread, onComplete with a
 * JSONObject holding that account's "openid" and "access_token", and the session becomes valid;
 * logout ends the session.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	/** The stand-in's one local QQ account. */
	public static final String STAND_IN_ACCOUNT_OPENID = "QQLOCALUSER0000000000000000000001";
	public static final String STAND_IN_ACCOUNT_ACCESS_TOKEN = "qq-local-user-access-token";

	private static Tencent instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private QQToken token;

	private Tencent() {
	}

	/** One shared instance, as the real SDK keeps one per application. */
	public static synchronized Tencent createInstance(String appId, Context context) {
		if (instance == null) {
			instance = new Tencent();
		}
		return instance;
	}

	public boolean isSessionValid() {
		return token != null && token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		token = new QQToken(STAND_IN_ACCOUNT_OPENID, STAND_IN_ACCOUNT_ACCESS_TOKEN);
		final JSONObject response = new JSONObject();
		try {
			response.put("openid", STAND_IN_ACCOUNT_OPENID);
			response.put("access_token", STAND_IN_ACCOUNT_ACCESS_TOKEN);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(response);
				}
			}
		});
		return 0;
	}

	public void logout(Context context) {
		token = null;
	}
}
