/*
 * Applies WebActivity's messages on the handler's thread. What 1 sets the progress bar from arg1,
 * what 2 reloads the page, and what 3 loads the join page using the id in obj.
 */
package com.draratra.homedecoration.activity.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebHandler extends Handler {
	final WebActivity activity;

	WebHandler(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			int progress = message.arg1;
			if (activity.progressBar != null) {
				// At 100 the bar is hidden; any lower value first makes it visible again, so a new
				// load after a finished one shows the bar.
				if (progress == 100)
					activity.progressBar.setVisibility(View.GONE);
				else {
					if (activity.progressBar.getVisibility() == View.GONE)
						activity.progressBar.setVisibility(View.VISIBLE);
					activity.progressBar.setProgress(progress);
				}
			}
			break;
		case 2:
			activity.webView.reload();
			break;
		case 3:
			activity.webView.loadUrl("http://www.home-decor.example/h5/activity_join.html?id="
					+ message.obj.toString());
			break;
		}
	}
}
