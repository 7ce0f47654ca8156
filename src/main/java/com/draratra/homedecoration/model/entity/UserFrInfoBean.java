/*
 * Mutable chat contact with id, nickname and avatar URL. Setters on every field let it be built on
 * the client as well as restored from stored JSON.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 聊天用户信息: one entry of the "UserFrInfo" list kept in the preferences as Gson JSON.
 * id is the server id + 10000, used as the RongIM user id.
 */
public class UserFrInfoBean {
	private String id;
	private String nickName;
	private String img; // 头像url

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
