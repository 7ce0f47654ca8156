/*
 * One read-only row of a ranking list: product id, image, name and price, plus its rating and
 * sales figures, all as text.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 排行列表的一项
 */
public class StoreRanklistEntity {
	private String id;
	private String img;
	private String name;
	private String price;
	private String good; // 好评
	private String num; // 销量

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getGood() {
		return good;
	}

	public String getNum() {
		return num;
	}
}
