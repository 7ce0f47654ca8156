/*
 * Small working replacement for afinal's FinalBitmap, written for this project's calls.
 * display() returns at once: it shows the loading image, fetches the http(s) URL on a background
 * thread (FinalHttp's GET + BitmapFactory, down-sampled to the asked size, else to the screen),
 * and sets the bitmap on the main thread, or the fail image on an error. Decoded bitmaps stay in a
 * small in-memory cache. The last display() on a view wins over earlier pending ones, so recycled
 * list rows show the right image. A null or empty URL does nothing.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class FinalBitmap {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "FinalBitmap #" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		}
	});

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Decoded bitmaps by url and size, at most an eighth of the heap. */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/** The request each view waits for; only touched on the main thread. */
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	private final Context context;
	private int loadingImageRes;
	private Bitmap loadingBitmap;
	private int loadfailImageRes;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImageRes = resId;
		loadingBitmap = null;
		return this;
	}

	public FinalBitmap configLoadingImage(Bitmap bitmap) {
		loadingBitmap = bitmap;
		loadingImageRes = 0;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImageRes = resId;
		return this;
	}

	public void display(View view, String url) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		display(view, url, metrics.widthPixels, metrics.heightPixels);
	}

	public void display(final View view, final String url, final int width, final int height) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		final String key = url + "#" + width + "x" + height;
		PENDING.put(view, key);
		Bitmap cached = CACHE.get(key);
		if (cached != null) {
			show(view, cached);
			return;
		}
		if (loadingBitmap != null) {
			show(view, loadingBitmap);
		} else if (loadingImageRes != 0) {
			showResource(view, loadingImageRes);
		}
		final int failRes = loadfailImageRes;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = decode(FinalHttp.fetch(url, null), width, height);
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				if (result != null) {
					CACHE.put(key, result);
				}
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (!key.equals(PENDING.get(view))) {
							return; // a later display() took this view
						}
						PENDING.remove(view);
						if (result != null) {
							show(view, result);
						} else if (failRes != 0) {
							showResource(view, failRes);
						}
					}
				});
			}
		});
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	private static void showResource(View view, int resId) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(resId);
		} else {
			view.setBackgroundResource(resId);
		}
	}

	/** Decodes, halving the size while the image stays at least width x height. */
	private static Bitmap decode(byte[] data, int width, int height) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
		int sample = 1;
		if (width > 0 && height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
			while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
