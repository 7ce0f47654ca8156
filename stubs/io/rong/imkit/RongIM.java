/*
 * Plain stand-in for the RongCloud IM kit (the real chat service cannot be had here).
 * init creates the instance (DISCONNECTED). connect with a non-empty token succeeds: the status turns
 * CONNECTED and ConnectCallback.onSuccess runs on the main thread; an empty or null token gets
 * onError(BIZ_ERROR_TOKEN) there instead. startPrivateChat only starts an Intent naming the
 * conversation (no chat screen is built here); nothing happens when no screen handles it.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

public class RongIM {

	/** The Intent action of a private conversation, with extras EXTRA_TARGET_ID and EXTRA_TITLE. */
	private static final String ACTION_PRIVATE_CHAT = "io.rong.imkit.intent.action.PRIVATE_CHAT";
	private static final String EXTRA_TARGET_ID = "targetId";
	private static final String EXTRA_TITLE = "title";

	private static RongIM instance;
	/** Kept for the chat screens the real kit would show; the stand-in shows none. */
	private static GetUserInfoProvider userInfoProvider;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile RongIMClient.ConnectionStatusListener.ConnectionStatus status =
			RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

	private RongIM() {
	}

	public static void init(Context context) {
		instance = new RongIM();
	}

	public static RongIM getInstance() {
		return instance;
	}

	/**
	 * The stand-in has no server that maps a token to a user, so the token itself is the user id
	 * handed to onSuccess. A connect before init brings the instance up first.
	 */
	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		if (instance == null) {
			instance = new RongIM();
		}
		final RongIM im = instance;
		im.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (token == null || token.length() == 0) {
					im.status = RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
					if (callback != null) {
						callback.onError(RongIMClient.ConnectCallback.ErrorCode.BIZ_ERROR_TOKEN);
					}
				} else {
					im.status = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
					if (callback != null) {
						callback.onSuccess(token);
					}
				}
			}
		});
	}

	public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public void disconnect() {
		status = RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
	}

	public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return status;
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(ACTION_PRIVATE_CHAT);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_TARGET_ID, targetUserId);
		intent.putExtra(EXTRA_TITLE, title);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no chat screen in this build
		}
	}

	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	/** Same ConnectionStatus type as RongIMClient's, under the RongIM spelling the callers use. */
	public interface ConnectionStatusListener extends RongIMClient.ConnectionStatusListener {
	}
}
