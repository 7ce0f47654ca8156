/*
 * Read-only row shared by several favourites lists; every field is text, and any field the source
 * does not fill stays null.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 收藏列表的一项 (商品、店铺、公司、经验分享、公告 share this shape)
 */
public class CollectComEntity {
	private String id; // numeric text
	private String name;
	private String img;
	private String price;
	private String good;
	private String works;
	private String time;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getPrice() {
		return price;
	}

	public String getGood() {
		return good;
	}

	public String getWorks() {
		return works;
	}

	public String getTime() {
		return time;
	}
}
