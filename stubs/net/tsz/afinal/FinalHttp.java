/*
 * Small working replacement for afinal's FinalHttp, written for this project's calls:
 * GET of a URL as given, and POST of an AjaxParams form (application/x-www-form-urlencoded, UTF-8).
 * Requests run on background threads through java.net.HttpURLConnection, so the JVM's standard
 * http.proxyHost / http.proxyPort settings apply. The callback hears onStart, onLoading, then the body
 * as a UTF-8 String in onSuccess, or onFailure(Throwable, HTTP status or 0, message) on an I/O error
 * or a status of 300 and above - all on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {

	private static final int TIMEOUT_MS = 10 * 1000;

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "FinalHttp #" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public FinalHttp() {
	}

	public <T> void get(String url, AjaxCallBack<T> callBack) {
		send(url, null, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send(url, params == null ? "" : params.getParamString(), callBack);
	}

	/** formBody null means GET. */
	private <T> void send(final String url, final String formBody, final AjaxCallBack<T> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onStart();
				}
			}
		});
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final byte[] body = fetch(url, formBody);
					deliver(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							// onLoading fires once here with the full length after the whole body
							// is read, while afinal can report progress repeatedly during the
							// download.
							callBack.onLoading(body.length, body.length);
							callBack.onSuccess((T) new String(body, StandardCharsets.UTF_8));
						}
					}, callBack);
				} catch (final HttpStatusException e) {
					deliverFailure(callBack, e, e.status, e.getMessage());
				} catch (final Exception e) {
					deliverFailure(callBack, e, 0, e.getMessage());
				}
			}
		});
	}

	private <T> void deliverFailure(final AjaxCallBack<T> callBack, final Throwable t, final int errorNo,
			final String msg) {
		deliver(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, msg);
			}
		}, callBack);
	}

	private void deliver(Runnable runnable, AjaxCallBack<?> callBack) {
		if (callBack != null) {
			mainHandler.post(runnable);
		}
	}

	/** GET when formBody is null; FinalBitmap loads images through it too. */
	static byte[] fetch(String url, String formBody) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setInstanceFollowRedirects(true);
			if (formBody != null) {
				byte[] out = formBody.getBytes(StandardCharsets.UTF_8);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(out.length);
				OutputStream os = conn.getOutputStream();
				try {
					os.write(out);
				} finally {
					os.close();
				}
			} else {
				conn.setRequestMethod("GET");
			}
			int status = conn.getResponseCode();
			if (status >= 300) {
				String reason = conn.getResponseMessage();
				throw new HttpStatusException(status, reason != null ? reason : "HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[8192];
				int n;
				while ((n = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, n);
				}
				return buffer.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static class HttpStatusException extends IOException {
		final int status;

		HttpStatusException(int status, String message) {
			super(message);
			this.status = status;
		}
	}
}
