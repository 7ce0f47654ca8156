/*
 * Loads a remote image as a Drawable without blocking the caller. loadImage first asks the shared
 * ImageCache, then its own soft-reference map, and only when both miss starts a DownloadThread
 * with a CallbackHandler wrapping the callback. A hit returns the Drawable at once and starts no
 * download; a miss returns null, and the image is delivered later through the callback.
 */
package com.draratra.homedecoration.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.draratra.homedecoration.util2.ImageCache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {

	/** 缓存 */
	public Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * 下载网络图片的方法
	 *
	 * @param imgSrc
	 *            图片网址
	 * @return 返回图片的Drawable对象
	 */
	public Drawable downloadDrawable(String imgSrc) {
		Drawable backgroundDrawable = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(imgSrc).openConnection();
			// 下载成功
			if ((conn.getResponseCode() == HttpURLConnection.HTTP_OK)
					|| conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
				in = (InputStream) conn.getContent();
				// A zero or unknown (-1) content length counts as no image, so a response without
				// a length header yields null.
				if (in != null && conn.getContentLength() > 0)
					backgroundDrawable = Drawable.createFromStream(in, "src");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed before the connection is dropped; a failure to close is ignored
			// because the result is already decided.
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
			if (conn != null)
				conn.disconnect();
		}
		// Null on any failure: a status other than 200 or 206, an empty body or an exception.
		return backgroundDrawable;
	}

	/**
	 * 异步加载图片操作
	 *
	 * @param imageUrl
	 *            图片地址
	 * @param cache
	 *            传给图片缓存的缓存标志
	 * @param callback
	 *            图片下载完成后的回调
	 * @return 已缓存的图片, 没有时返回 null
	 */
	public Drawable loadImage(final String imageUrl, final boolean cache,
			final ImageLoadCallback callback) {
		// 先使用缓存
		Drawable drawable = ImageCache.getInstance().loadDrawable(imageUrl,
				cache);
		if (drawable != null)
			return drawable;
		// 如果缓存过就直接使用软引用 否则重新下载
		if (drawableCache.containsKey(imageUrl)) {
			// The collector may have cleared the soft reference, so a null here falls through to a
			// fresh download.
			Drawable d = drawableCache.get(imageUrl).get();
			if (d != null)
				return d;
		}
		Handler handler = new CallbackHandler(this, callback);
		// 启动线程 开始下载
		new DownloadThread(this, imageUrl, handler).start();
		return null;
	}

	/**
	 * 回调接口
	 *
	 */
	public interface ImageLoadCallback {
		public void onImageLoaded(Drawable imageDrawable);
	}
}
