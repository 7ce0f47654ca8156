/*
 * Plain stand-in for the Baidu location SDK's options. The stand-in locates once from a setting,
 * so the options have no effect.
 */
package com.baidu.location;

public class LocationClientOption {

	public LocationClientOption() {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
