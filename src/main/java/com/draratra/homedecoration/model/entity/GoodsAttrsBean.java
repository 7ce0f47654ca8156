/*
 * Write-only id and attribute pair that the caller fills and then turns into the attrs request
 * parameter.
 */
package com.draratra.homedecoration.model.entity;

/**
 * A chosen filter attribute, sent in the JSON param "attrs": {"id", "attr"}.
 */
public class GoodsAttrsBean {
	private String id;
	private String attr;

	public void setId(String id) {
		this.id = id;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}
}
