/*
 * Delivers a downloaded image to the caller's ImageLoadCallback on this handler's thread.
 * DownloadThread posts the drawable as the message's obj.
 */
package com.draratra.homedecoration.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.draratra.homedecoration.net.AsyncImageLoader.ImageLoadCallback;

class CallbackHandler extends Handler {
	final AsyncImageLoader helper;
	private final ImageLoadCallback callback;

	CallbackHandler(AsyncImageLoader imageLoader, ImageLoadCallback imageCallback) {
		super();
		helper = imageLoader;
		callback = imageCallback;
	}

	@Override
	public void handleMessage(Message message) {
		// The what code is not checked; every message is treated as an image result.
		Drawable drawable = ((Drawable) message.obj);
		callback.onImageLoaded(drawable);
	}
}
