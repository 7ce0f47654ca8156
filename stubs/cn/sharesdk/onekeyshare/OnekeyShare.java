/*
 * Plain stand-in for ShareSDK's one-key share panel. Showing it hands the title, text and url to
 * Android's own share chooser (Intent.ACTION_SEND).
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

	/** There is no sign-in here, so nothing to do. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** The text chooser carries no image. */
	public void setImagePath(String imagePath) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Only for platforms the chooser does not have. */
	public void setComment(String comment) {
	}

	/** Only for platforms the chooser does not have. */
	public void setSite(String site) {
	}

	/** Only for platforms the chooser does not have. */
	public void setSiteUrl(String siteUrl) {
	}

	/** Opens Android's share chooser with the title as subject and text plus link as body. */
	public void show(Context context) {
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
