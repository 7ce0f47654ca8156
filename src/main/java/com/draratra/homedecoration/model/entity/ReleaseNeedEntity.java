/*
 * Read-only record of a posted demand: contact name and phone, estate, type, area, budget, city
 * and creation time, all as text. Being Serializable lets it travel as an Intent extra, and since
 * every field is a String the whole object serialises.
 */
package com.draratra.homedecoration.model.entity;

import java.io.Serializable;

/**
 * 发布的需求; passed to ModifyDemandActivity as the Serializable extra "needEntity".
 */
public class ReleaseNeedEntity implements Serializable {
	private String id;
	private String name;
	private String phone;
	private String village; // 小区
	private String type;
	private String area; // 面积
	private String budget; // 预算
	private String city;
	private String ctime;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getVillage() {
		return village;
	}

	public String getType() {
		return type;
	}

	public String getArea() {
		return area;
	}

	public String getBudget() {
		return budget;
	}

	public String getCity() {
		return city;
	}

	public String getCtime() {
		return ctime;
	}
}
