/*
 * Builds a one-key share panel from a string map and shows it in the stored context. It reads the
 * keys title, titleUrl, text, imagePath, url, comment, site and siteUrl, and a missing key is
 * passed on as the null that Map.get returns.
 */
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
	 * shareMap must not be null, or the first get throws NullPointerException.
	 */
	public void share(Map<String, String> shareMap) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(shareMap.get("title"));
		oks.setTitleUrl(shareMap.get("titleUrl"));
		oks.setText(shareMap.get("text"));
		oks.setImagePath(shareMap.get("imagePath"));
		oks.setUrl(shareMap.get("url"));
		oks.setComment(shareMap.get("comment"));
		oks.setSite(shareMap.get("site"));
		oks.setSiteUrl(shareMap.get("siteUrl"));

		// 启动分享GUI
		oks.show(context);
	}

}
