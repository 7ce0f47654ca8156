/*
 * Describes one carousel entry: an id, an image URL, a text value nr, and a style that chooses
 * between text and goods. style is a String, so its values "1" and "2" are text rather than ints
 * and must be matched as strings.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 轮播图对象
 * */
public class NavigationImgBean {
    /**
     * 	商品编号
     * */
	private String id;
	
    /**
     * 指向商品的图片的url路径
     * */
    private String img;
    
    /**
     * 文字
     * */
    private String nr;
    
    /**
     * 1：文字  2：商品
     * */
    private String style;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getNr() {
		return nr;
	}

	public String getStyle() {
		return style;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public void setStyle(String style) {
		this.style = style;
	}
	
}
