/*
 * Two-valued choice between Single and Multiple.
 */
package com.draratra.homedecoration.enums;

public enum Mode {
	Single, Multiple
}
