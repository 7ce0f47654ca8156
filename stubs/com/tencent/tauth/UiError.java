/*
 * Plain stand-in for the Tencent QQ SDK's error report.
 */
package com.tencent.tauth;

public class UiError {

	public final int errorCode;
	public final String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
