/*
 * Copies the city from each location fix into MyApplication's static city, which getCity reads.
 */
package com.draratra.homedecoration.application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
	final MyApplication app;

	LocationReceiver(MyApplication appVal) {
		super();
		app = appVal;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		try {
			// Any exception, such as a null fix, is swallowed, and the previous city stays.
			MyApplication.city = bdLocation.getCity();
		} catch (Exception e) {

		}
	}
}
