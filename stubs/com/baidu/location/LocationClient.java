/*
 * Plain stand-in for the Baidu location service (the real one cannot be had here). start() posts
 * one BDLocation to the registered listeners, on the main thread; its city is the value of the
 * system property "homedecoration.city" (null when it is not set).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final String CITY_PROPERTY = "homedecoration.city";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Options have no effect on the stand-in. */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		final BDLocation location = new BDLocation(System.getProperty(CITY_PROPERTY));
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
