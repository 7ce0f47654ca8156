/*
 * One cart line with image, title, unit price and quantity as text, plus its attribute strings.
 * Quantity and checked are the only mutable fields, so the cart screen can change the count and
 * selection in place.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

/**
 * 购物车条目; checked is kept on the client only.
 */
public class ShopCartEntity {
	private String id;
	private String img;
	private String title;
	private String price; // decimal text
	private String num; // integer text
	private List<String> attr; // 规格
	private boolean checked;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public List<String> getAttr() {
		return attr;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
