/*
 * Reads a whole file into one byte array sized by its length and returns it Base64-encoded with
 * DEFAULT flags. On any exception it prints the trace and returns null.
 */
package com.draratra.homedecoration.util2;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileBase64Util {
	
	public static String fileToBase64(String path) {
		String base64 = null;
		InputStream in = null;
		try {
			File file = new File(path);
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			in.read(data);
			in.close();
			base64 = Base64.encodeToString(data, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return base64;
	}
}
