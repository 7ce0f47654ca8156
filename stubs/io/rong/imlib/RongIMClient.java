/*
 * Plain stand-in for the RongCloud IM client library (the real chat service cannot be had here).
 * It only carries the nested types this project names; RongIM does the connecting.
 * The two ErrorCode enums have the same constants, so that both spellings the callers use
 * (RongIMClient.ErrorCode and RongIMClient.ConnectCallback.ErrorCode) compile and are delivered.
 */
package io.rong.imlib;

import android.os.Parcelable;

public class RongIMClient {

	private RongIMClient() {
	}

	public enum ErrorCode {
		UNKNOWN(-1, "unknown error"),
		BIZ_ERROR_TOKEN(31004, "token is empty or incorrect"),
		BIZ_ERROR_CONNECTING(33001, "connection failed");

		private final int value;
		private final String message;

		ErrorCode(int value, String message) {
			this.value = value;
			this.message = message;
		}

		public int getValue() {
			return value;
		}

		public String getMessage() {
			return message;
		}
	}

	public interface ConnectCallback {

		/** The same codes as RongIMClient.ErrorCode, under the name some callers use. */
		enum ErrorCode {
			UNKNOWN, BIZ_ERROR_TOKEN, BIZ_ERROR_CONNECTING;

			public int getValue() {
				return RongIMClient.ErrorCode.valueOf(name()).getValue();
			}

			public String getMessage() {
				return RongIMClient.ErrorCode.valueOf(name()).getMessage();
			}
		}

		void onSuccess(String userId);

		/** The form the stand-in calls; by default it hands on to the RongIMClient.ErrorCode form. */
		default void onError(ConnectCallback.ErrorCode errorCode) {
			onError(RongIMClient.ErrorCode.valueOf(errorCode.name()));
		}

		default void onError(RongIMClient.ErrorCode errorCode) {
		}

		default void onTokenIncorrect() {
		}
	}

	public interface ConnectionStatusListener {

		enum ConnectionStatus {
			CONNECTED(0),
			DISCONNECTED(2);

			private final int value;

			ConnectionStatus(int value) {
				this.value = value;
			}

			public int getValue() {
				return value;
			}
		}
	}

	/** A chat user as the user-info provider describes it. */
	public static class UserInfo {
		private final String userId;
		private final String name;
		private final String portraitUri;

		public UserInfo(String userId, String name, String portraitUri) {
			this.userId = userId;
			this.name = name;
			this.portraitUri = portraitUri;
		}
	}

	/** A message body the chat service would carry; subclasses encode themselves. */
	public abstract static class MessageContent implements Parcelable {

		public MessageContent() {
		}

		public abstract byte[] encode();
	}
}
