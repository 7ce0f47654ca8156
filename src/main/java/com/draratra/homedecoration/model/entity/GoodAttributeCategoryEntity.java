/*
 * Describes one specification of a goods item: its id and name, the list of allowed values, and
 * the GoodAttributeCategoryItemEntity entries for the goods that differ by this specification.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

public class GoodAttributeCategoryEntity {
	private String id;
	private String name;//规格名称
	private List<String> list;//规格值
	private List<GoodAttributeCategoryItemEntity> listAttribute;//商品不同规格
	public String getId() {
		return id;
	}
	public List<String> getList() {
		return list;
	}
	public List<GoodAttributeCategoryItemEntity> getListAttribute() {
		return listAttribute;
	}
	public String getName() {
		return name;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * The lists are stored and returned by reference, not copied, so later changes a caller makes
	 * to the passed list show through the getter.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}
	public void setListAttribute(List<GoodAttributeCategoryItemEntity> listAttribute) {
		this.listAttribute = listAttribute;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	

}
