/*
 * Stores one collected decoration company row through the afinal SQLite annotation. It holds int
 * id and userId fields plus the logo URL, name, works and mouthValue as text.
 */
package com.draratra.homedecoration.model.entity;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * This name is the table the database layer reads and writes, so changing it points the entity at
 * a different table and existing saved rows would no longer be found.
 */
@Table(name = "decoration_company_collect")
public class CompanyInfo {
	private int id;
	private String works;
	private String urlLogo;
	private String mouthValue;
	private String name;
	private int userId;

	public int getId() {
		return id;
	}

	public String getMouthValue() {
		return mouthValue;
	}

	public String getName() {
		return name;
	}

	public String getUrlLogo() {
		return urlLogo;
	}

	public int getUserId() {
		return userId;
	}

	public String getWorks() {
		return works;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMouthValue(String mouthValue) {
		this.mouthValue = mouthValue;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrlLogo(String urlLogo) {
		this.urlLogo = urlLogo;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWorks(String works) {
		this.works = works;
	}
}
