/*
 * One product review with reviewer names, avatar image, text, time and star rating, all kept as
 * strings; it has only getters, so its fields are set from outside these methods.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 商品评价
 */
public class AllCommentsEntity {
	private String nickname;
	private String name;
	private String img;
	private String content;
	private String time;
	private String star; // 评分 1-5, numeric text

	public String getNickname() {
		return nickname;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getStar() {
		return star;
	}
}
