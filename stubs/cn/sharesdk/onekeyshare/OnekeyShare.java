/*
 * Plain stand-in for ShareSDK's one-key share panel, under the short method names of the
 * obfuscated build this project calls (their meanings are noted on each). Showing it hands the
 * title, text and url to Android's own share chooser (Intent.ACTION_SEND).
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String titleUrl;
	private String text;
	private String url;

	public OnekeyShare() {
	}

	/** disableSSOWhenAuthorize: there is no sign-in here, so nothing to do. */
	public void a() {
	}

	/** setTitle */
	public void a(String title) {
		this.title = title;
	}

	/** setTitleUrl */
	public void b(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	/** setText */
	public void c(String text) {
		this.text = text;
	}

	/** setImagePath: the text chooser carries no image. */
	public void d(String imagePath) {
	}

	/** setUrl */
	public void e(String url) {
		this.url = url;
	}

	/** setComment: only for platforms the chooser does not have. */
	public void f(String comment) {
	}

	/** setSite: only for platforms the chooser does not have. */
	public void g(String site) {
	}

	/** setSiteUrl: only for platforms the chooser does not have. */
	public void h(String siteUrl) {
	}

	/** show: opens Android's share chooser with the title as subject and text plus link as body. */
	public void a(Context context) {
		if (context == null) {
			return;
		}
		String link = url != null ? url : titleUrl;
		StringBuilder body = new StringBuilder();
		if (text != null) {
			body.append(text);
		}
		if (link != null) {
			if (body.length() > 0) {
				body.append('\n');
			}
			body.append(link);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			// nothing on this device can share
		}
	}
}
