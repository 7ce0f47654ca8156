/*
 * Edges a view can be dragged from: right, top or bottom.
 */
package com.draratra.homedecoration.enums;

public enum DragEdge {
	Right, Top, Bottom
}
