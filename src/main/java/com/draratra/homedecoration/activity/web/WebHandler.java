package com.draratra.homedecoration.activity.web;

import android.os.Handler;
import android.os.Message;

class WebHandler extends Handler {
	final WebActivity activity;

	WebHandler(WebActivity activity1) {
		activity = activity1;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			int i = message.arg1;
			if (activity.progressBar != null) {
				if (i == 100)
					activity.progressBar.setVisibility(8);
				else {
					if (activity.progressBar.getVisibility() == 8)
						activity.progressBar.setVisibility(0);
					activity.progressBar.setProgress(i);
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
