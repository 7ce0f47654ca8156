/*
 * Plain stand-in for the Baidu location SDK's location result: only the city name.
 */
package com.baidu.location;

public class BDLocation {

	private final String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
