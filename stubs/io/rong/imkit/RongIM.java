/*
 * Plain stand-in for the RongCloud IM kit (the real chat service cannot be had here).
 * init creates the instance (DISCONNECTED). connect with a non-empty token succeeds: the status turns
 * CONNECTED and ConnectCallback.onSuccess runs on the main thread; an empty or null token gets
 * onError(BIZ_ERROR_TOKEN) there instead. startPrivateChat only starts an Intent naming the
 * conversation (no chat screen is built here; nothing happens when no screen handles it) and puts
 * the conversation at the top of the list that ConversationListFragment shows.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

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
	/** The conversations opened in this run, newest first, as {targetId, title}. */
	private final List<String[]> conversations = new ArrayList<String[]>();
	private Runnable conversationsWatcher;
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
		for (int i = conversations.size() - 1; i >= 0; i--) {
			String target = conversations.get(i)[0];
			if (target == null ? targetUserId == null : target.equals(targetUserId)) {
				conversations.remove(i);
			}
		}
		conversations.add(0, new String[] {targetUserId, title});
		if (conversationsWatcher != null) {
			conversationsWatcher.run();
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

	/** The conversations opened in this run, newest first, as {targetId, title} (stand-in only). */
	public List<String[]> getConversations() {
		return conversations;
	}

	/** Runs whenever startPrivateChat changes the conversations; null stops it (stand-in only). */
	public void setConversationsWatcher(Runnable watcher) {
		conversationsWatcher = watcher;
	}

	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	/** Same ConnectionStatus type as RongIMClient's, under the RongIM spelling the callers use. */
	public interface ConnectionStatusListener extends RongIMClient.ConnectionStatusListener {
	}
}
