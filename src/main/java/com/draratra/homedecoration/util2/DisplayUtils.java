/*
 * Stateless helpers gathered in one class; none depends on another, and each takes its Context or
 * view from the caller.
 */
package com.draratra.homedecoration.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.MessageDigest;

/**
 * Small static helpers: network state, WebView settings, dp conversion, bitmaps and the SMS check
 * code.
 */
public class DisplayUtils {

	/**
	 * True when there is an active network that is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, which counts as offline.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network, so this is false in
		// flight mode.
		return info != null && info.isConnected();
	}

	/**
	 * JavaScript and DOM storage on, pages always from the network, text as UTF-8.
	 */
	public static void applyWebViewSettings(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("utf-8");
	}

	/**
	 * dp to pixels, rounded to the nearest pixel.
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3dp at density 1.5 is 4.5
		// + 0.5 = 5.0, so 5 px.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Decodes a drawable resource; null when it is not a bitmap.
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * The check code "ck" sent with an SMS code request: the lowercase MD5 hex of the text, which
	 * the caller builds as salt + phone.
	 */
	public static String buildCheckCode(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// UTF-8 keeps the digest the same on every device, whatever its default charset.
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff makes each byte unsigned and %02x pads it to two digits, so
				// the result is always 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null text, yields an empty check code instead of an
			// exception.
			return "";
		}
	}
}
