/*
 * Mutable holder for one option of a product attribute: the option's name, its category's name and
 * whether the user has selected it, so a selection screen can toggle checked in place.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 一个规格值: sName is the name of its category (规格名称), name the value; checked is the selection.
 */
public class GoodAttributeCategoryItemEntity {
	private String sName;
	private String name;
	private boolean checked;

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
