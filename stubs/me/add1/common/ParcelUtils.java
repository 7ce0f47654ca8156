/*
 * Small working replacement for the RongCloud SDK's ParcelUtils, written for this project's calls:
 * a nullable String goes into a Parcel as a 1/0 flag followed by the string when present.
 */
package me.add1.common;

import android.os.Parcel;

public class ParcelUtils {

	private ParcelUtils() {
	}

	public static void writeToParcel(Parcel out, String value) {
		if (value != null) {
			out.writeInt(1);
			out.writeString(value);
		} else {
			out.writeInt(0);
		}
	}

	public static String readFromParcel(Parcel in) {
		return in.readInt() == 1 ? in.readString() : null;
	}
}
