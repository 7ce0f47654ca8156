package com.draratra.homedecoration.share;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.Map;

public class ShareHelper {

	private Context context;
	
	public ShareHelper(Context context) {
		this.context = context;
	}

	/**
	 * A key missing from shareMap gives null, and that null is passed on as the value.
	 */
	public void share(Map<String, String> shareMap) {
		OnekeyShare oks = new OnekeyShare();
		oks.a();
		oks.a(shareMap.get("title"));
		oks.b(shareMap.get("titleUrl"));
		oks.c(shareMap.get("text"));
		oks.d(shareMap.get("imagePath"));
		oks.e(shareMap.get("url"));
		oks.f(shareMap.get("comment"));
		oks.g(shareMap.get("site"));
		oks.h(shareMap.get("siteUrl"));

		// 启动分享GUI
		oks.a(context);
	}

}
