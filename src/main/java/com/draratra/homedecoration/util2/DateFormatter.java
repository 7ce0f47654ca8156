/*
 * Formats an epoch-milliseconds string as local date and time, falling back to an empty string.
 */
package com.draratra.homedecoration.util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the "lastRef" preference (epoch milliseconds as text) into the last-refresh label shown
 * by the list header.
 */
public class DateFormatter {

	/**
	 * "yyyy-MM-dd HH:mm"; a null or non-numeric value gives "".
	 */
	public static String format(String epochMillis) {
		if (epochMillis == null) {
			return "";
		}
		try {
			// Surrounding whitespace is trimmed first; e.g. "0" gives 1970-01-01 00:00 in UTC,
			// shifted by the device's time zone.
			long time = Long.parseLong(epochMillis.trim());
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
					.format(new Date(time));
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
