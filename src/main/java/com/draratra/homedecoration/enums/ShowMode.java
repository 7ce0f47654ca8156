/*
 * Two display styles, LayDown and PullOut.
 */
package com.draratra.homedecoration.enums;

public enum ShowMode {
	LayDown, PullOut
}
