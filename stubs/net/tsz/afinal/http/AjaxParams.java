/*
 * Small working replacement for afinal's AjaxParams, written for this project's calls:
 * string pairs in put order, a later put under the same key replaces the earlier value,
 * a null key or value is dropped, and the pairs form-encode as UTF-8.
 */
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	/**
	 * afinal keeps the pairs in a ConcurrentHashMap, in no set order, and also takes file and
	 * stream params; this stub keeps put order and strings only.
	 */
	private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/** The pairs as an application/x-www-form-urlencoded body (UTF-8); used by FinalHttp.post. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				sb.append('=');
				sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
