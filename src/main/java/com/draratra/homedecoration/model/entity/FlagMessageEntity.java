/*
 * Holds a general status reply: the token, nickname and img, an id, and int values for validity
 * (ishave), whether more data exists (flag), type, page and iscollect. The ints default to 0 when
 * never set, so a caller cannot tell an unset flag from a real 0.
 */
package com.draratra.homedecoration.model.entity;

public class FlagMessageEntity {
	private String token;
	private String nickname;
	private String img;
	private int id;
	private int ishave;//是否有效
	private int flag;//是否有无更多数据
	private int type;
	/**
	 * Only stored here and never advanced, so whoever pages through results must update it.
	 */
	private int page;
	private int iscollect;
	public String getToken() {
		return token;
	}
	public String getNickname() {
		return nickname;
	}
	public String getImg() {
		return img;
	}
	public int getId() {
		return id;
	}
	public int getIshave() {
		return ishave;
	}
	public int getFlag() {
		return flag;
	}
	public int getType() {
		return type;
	}
	public int getPage() {
		return page;
	}
	
	public int getIscollect() {
		return iscollect;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIshave(int ishave) {
		this.ishave = ishave;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}
	
}
