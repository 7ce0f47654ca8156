/*
 * One selectable return reason: its id and the reason text, read-only.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 退货原因
 */
public class SalesReturnEntity {
	private String id;
	private String cause;

	public String getId() {
		return id;
	}

	public String getCause() {
		return cause;
	}
}
