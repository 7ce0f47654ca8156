/*
 * Plain stand-in for Umeng analytics: error reports go nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void reportError(Context context, Throwable throwable) {
	}
}
