/*
 * Name and id of one city list row; the id has only a setter, so nothing here reads it back.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 城市列表的一项: id -2 is the "当前城市" row, -1 the passed-in city, 0.. the listed names.
 */
public class CityTebInfo {
	private String name;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}
}
