/*
 * Downloads one image off the calling thread and caches it in the loader's drawableCache under its
 * url as a soft reference. It then sends the image to the handler with what 0.
 */
package com.draratra.homedecoration.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class DownloadThread extends Thread {
	final AsyncImageLoader helper;
	private final String url;
	private final Handler handler;

	DownloadThread(AsyncImageLoader imageLoader, String imageUrl, Handler callbackHandler) {
		super();
		helper = imageLoader;
		url = imageUrl;
		handler = callbackHandler;
	}

	@Override
	public void run() {
		Drawable drawable = helper.downloadDrawable(url);
		// Caching happens before the send, so a lookup made from the callback finds the image; the
		// soft reference lets memory pressure clear the entry.
		helper.drawableCache.put(url, new SoftReference<Drawable>(drawable));
		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
