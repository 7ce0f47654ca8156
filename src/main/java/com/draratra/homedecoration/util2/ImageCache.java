/*
 * Singleton disk cache of bitmaps kept in folders under one root. saveImage reduces a URL to a
 * file name in images/ and writes the bitmap through compressAndSave. loadDrawable reduces a URL
 * the same way and decodes that file from images/ or Picture/. Both reductions keep the last path
 * segment and force a .JPG or .PNG extension, so the same URL reaches the same file on save and on
 * load.
 */
package com.draratra.homedecoration.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存
 */
public class ImageCache {
	private static ImageCache instance;
	private final String appId = "APP_ID_PLACEHOLDER";
	/**
	 * Each directory string ends with a separator, so callers append a file name directly.
	 */
	private String imageDir;
	private String pictureDir;
	private String jsonDir;
	private String tempDir;

	/**
	 * Casts to BitmapDrawable, so any other Drawable type throws ClassCastException; a null
	 * Drawable gives null.
	 */
	public static Bitmap toBitmap(Drawable d) {
		return d != null ? ((BitmapDrawable) d).getBitmap() : null;
	}

	/**
	 * 返回当前对象的实例并做相关初始化工作
	 * 
	 * @return
	 */
	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();

		}
		return instance;
	}

	/**
	 * 私有构造器，有外部存储时缓存位于外部存储的Android/data/包名/temp/目录下，否则位于/data/data/包名/目录下
	 */
	private ImageCache() {
		String root = null;
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		if ("mounted".equals(Environment.getExternalStorageState())) {
 			root = Environment.getExternalStorageDirectory().toString()
 					+ File.separator + "Android" + File.separator + "data"
 					+ File.separator + "com.homedecoration.android"
 					+ File.separator + "temp"
 					+ File.separator;
 		} else {
 			root = File.separator + "data" + File.separator + "data"
 					+ File.separator + "com.homedecoration.android"
 					+ File.separator;
 		}
		// These are only path strings. Only saveImage creates a directory, images/, with mkdirs.
		this.imageDir = root + "images" + File.separator;
		this.pictureDir = root + "Picture" + File.separator;
		this.jsonDir = root + "json" + File.separator;
		this.tempDir = root + "temp" + File.separator;
		
	}

	/**
	 * 压缩并保存图片
	 * 
	 * @param b
	 *            图片
	 * @param f
	 *            图片文件
	 * @return
	 */
	private boolean compressAndSave(Bitmap b, File f) {
		if (f.exists()) {
			f.delete();
		}
		// Takes the extension from the last dot, so a.b.png gives .png. A name with no dot falls
		// back to .JPG.
		String extension = f.getName();
		if (extension.lastIndexOf('.') == -1) {
			extension = ".JPG";
		} else {
			extension = extension.substring(extension.lastIndexOf('.'), extension.length());
		}
		FileOutputStream out = null;
		BufferedOutputStream bos = null;
		int quality = 100;
		try {
			if (f.length() > 250 * 1024 * 1024L) {
				long temp = 250 * 1024 * 1024L;
				quality = (int) (100.0 * (temp / f.length()));
			}

			out = new FileOutputStream(f);// outputStream 实际存放位置的地址
			bos = new BufferedOutputStream(out);
			// saveImage passes only .JPG or .PNG names, so one of these two branches runs.
			if (b != null) {
				if (".JPEG".equalsIgnoreCase(extension)
						|| ".JPG".equalsIgnoreCase(extension)) {
					b.compress(Bitmap.CompressFormat.JPEG, quality, bos);// 压缩到bos
					bos.flush();
					bos.close();
				} else if (".PNG".equalsIgnoreCase(extension)) {
					b.compress(Bitmap.CompressFormat.PNG, quality, bos);// 压缩到bos
					bos.flush();
					bos.close();
				}
			} else {
				// A null bitmap returns false after the stream has been opened, which leaves an
				// empty file at f; loadDrawable treats that zero length as a miss.
				bos.close();
				return false;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (b != null && b.isRecycled()) {
				b.recycle();
				System.gc();
			}
		}
		// Reached when the write finishes without an IOException.
		return true;
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 *            图片的网络地址
	 * @return
	 */
	public Drawable loadDrawable(String url, boolean isPicture) {
		Drawable drawable = null;
		url = url.substring(url.lastIndexOf('/') + 1, url.length());

		if (url.lastIndexOf('.') == -1) {
			url += ".JPG";
		} else {
			String extension = url.substring(url.lastIndexOf('.'), url.length());
			if (extension == null || !extension.equalsIgnoreCase(".JPG")
					&& !extension.equalsIgnoreCase(".PNG")) {
				url = url.substring(0, url.lastIndexOf('.'));
				url += ".JPG";
			}
		}
		File f = null;
		// isPicture picks Picture/ over images/, but saveImage writes only to images/.
		if (isPicture) {
			f = new File(pictureDir + url);
		} else {
			f = new File(imageDir + url);
		}
		if (f.exists()) {
			// A zero-length file, such as one left by a save with a null bitmap, returns null.
			if (f.length() <= 0) {
				return null;
			}
			FileInputStream in = null;
			try {
				in = new FileInputStream(f);// inputStream 实际bitmap的地址
				BitmapFactory.Options op = new BitmapFactory.Options();
				// RGB_565 stores 2 bytes per pixel and no alpha, so transparency in PNGs is lost
				// when decoding.
				op.inPreferredConfig = Bitmap.Config.RGB_565;
				op.inPurgeable = true;
				op.inInputShareable = true;
				Bitmap bm = BitmapFactory.decodeStream(in, null, op);// 获取到图片
				if (bm != null) {
					drawable = new BitmapDrawable(bm);
				}
				in.close();
			} catch (OutOfMemoryError oom) {
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
			}
		}

		// Null when the file is missing or cannot be decoded.
		return drawable;
	}

	/**
	 * 存图片
	 * 
	 * @param url
	 *            图片的网络地址
	 * @return
	 */
	public boolean saveImage(String url, Bitmap bitmap) {
		// Same naming rules as loadDrawable; change them together, or saved files will not be
		// found.
		String res = url.substring(url.lastIndexOf('/') + 1, url.length());
		File f = new File(imageDir);
		if (!f.exists()) {
			// Creates images/ and any missing parent folders before writing.
			f.mkdirs();
		}
		if (res.lastIndexOf('.') == -1) {
			res += ".JPG";
		} else {
			String extension = res.substring(res.lastIndexOf('.'), res.length());
			if (extension == null || !extension.equalsIgnoreCase(".JPG")
					&& !extension.equalsIgnoreCase(".PNG")) {
				res = res.substring(0, res.lastIndexOf('.'));
				res += ".JPG";
			}
		}
		f = new File(imageDir, res);
		if (f.exists()) {
			f.delete();
		}

		return compressAndSave(bitmap, f);// 存储图片
	}

	/**
	 * Path of Picture/, with a trailing separator; this class only reads from it.
	 */
	public String getPictureDir() {
		return pictureDir;
	}

}
