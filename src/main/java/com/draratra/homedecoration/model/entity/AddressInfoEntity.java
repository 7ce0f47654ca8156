/*
 * Holds one shipping address record: province, city, area, street and detailed address, plus the
 * record id, the owning uid, a time value, and the recipient's name and phone. Every field is a
 * String with a plain getter and setter. Nothing is parsed, validated or defaulted, so a missing
 * value stays null and number-like values such as the ids keep whatever text they were given.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 收货地址返回的地址信息
 * */
public class AddressInfoEntity {

	private String ad_address;
	private String ad_area;
	private String ad_city;
	private String ad_id;
	private String ad_province;
	private String ad_street;
	/**
	 * Kept as raw text with no date parsing, so callers must format or parse it themselves.
	 */
	private String ad_time;
	private String ad_uid;
	private String name;
	private String phone;
	
	public String getAd_address() {
		return ad_address;
	}
	public String getAd_area() {
		return ad_area;
	}
	public String getAd_city() {
		return ad_city;
	}
	public String getAd_id() {
		return ad_id;
	}
	public String getAd_province() {
		return ad_province;
	}
	public String getAd_street() {
		return ad_street;
	}
	public String getAd_time() {
		return ad_time;
	}
	public String getAd_uid() {
		return ad_uid;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public void setAd_address(String ad_address) {
		this.ad_address = ad_address;
	}
	public void setAd_area(String ad_area) {
		this.ad_area = ad_area;
	}
	public void setAd_city(String ad_city) {
		this.ad_city = ad_city;
	}
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}
	public void setAd_province(String ad_province) {
		this.ad_province = ad_province;
	}
	public void setAd_street(String ad_street) {
		this.ad_street = ad_street;
	}
	public void setAd_time(String ad_time) {
		this.ad_time = ad_time;
	}
	public void setAd_uid(String ad_uid) {
		this.ad_uid = ad_uid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
}
