/*
 * Plain stand-in for Tencent MTA analytics: every call does nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

	private StatService() {
	}

	public static void trackCustomEvent(Context context, String eventId, String... args) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
