/*
 * Holds one decoration company as returned in a list: us_id, us_companies, us_img, us_works and
 * mouth, each a String with a plain getter and setter.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 返回的装饰公司
 * */
public class DecorateCompanyEntity {

	private String mouth;
	private String us_companies;
	/**
	 * The id is text, so comparing ids as strings is not numeric order; for example "10" sorts
	 * before "9".
	 */
	private String us_id;
	private String us_img;
	private String us_works;
	
	public String getMouth() {
		return mouth;
	}
	public String getUs_companies() {
		return us_companies;
	}
	public String getUs_id() {
		return us_id;
	}
	public String getUs_img() {
		return us_img;
	}
	public String getUs_works() {
		return us_works;
	}
	public void setMouth(String mouth) {
		this.mouth = mouth;
	}
	public void setUs_companies(String us_companies) {
		this.us_companies = us_companies;
	}
	public void setUs_id(String us_id) {
		this.us_id = us_id;
	}
	public void setUs_img(String us_img) {
		this.us_img = us_img;
	}
	public void setUs_works(String us_works) {
		this.us_works = us_works;
	}
	
}
