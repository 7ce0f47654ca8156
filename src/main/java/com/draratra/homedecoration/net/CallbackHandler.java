package com.draratra.homedecoration.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.draratra.homedecoration.net.ChatHelper.ImageLoadCallback;

class CallbackHandler extends Handler {
	final ChatHelper helper;
	private final ImageLoadCallback callback;

	CallbackHandler(ChatHelper chatHelper, ImageLoadCallback imageCallback) {
		super();
		helper = chatHelper;
		callback = imageCallback;
	}

	@Override
	public void handleMessage(Message message) {
		Drawable drawable = ((Drawable) message.obj);
		callback.onImageLoaded(drawable);
	}
}
