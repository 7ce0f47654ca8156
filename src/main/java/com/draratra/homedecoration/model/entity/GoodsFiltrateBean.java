/*
 * Holds the filter options for a goods list: the stores, the specifications with their values, and
 * the brand names. The inner classes are not static, so a GoodsAttrs or Marketplace instance can
 * only be made through an enclosing bean, for example outer.new Marketplace().
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

public class GoodsFiltrateBean {
	//商城
	private List<Marketplace> stores;
	
	//规格
	private List<GoodsAttrs> attrs;
	
	//品牌
	private List<String> types;
	
	public List<Marketplace> getStores() {
		return stores;
	}
	public void setStores(List<Marketplace> stores) {
		this.stores = stores;
	}
	public List<GoodsAttrs> getAttrs() {
		return attrs;
	}
	public void setAttrs(List<GoodsAttrs> attrs) {
		this.attrs = attrs;
	}

	public List<String> getTypes() {
		return types;
	}
	public void setTypes(List<String> types) {
		this.types = types;
	}

	/**
	 * Describes one specification filter: its id and name plus the list of values a user can pick.
	 */
	public class GoodsAttrs{
		private String id;
		private String name;
		private List<String> attr;

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public List<String> getAttr() {
			return attr;
		}
		public void setAttr(List<String> attr) {
			this.attr = attr;
		}
		
	}
	
	/**
	 * Describes one store choice by id and name.
	 */
	public class Marketplace{
		private String id;
		private String name;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		
	}
	/**
	 * Holds one brand name in pinpai.
	 */
	public class Braand{
		private String pinpai;

		public String getPinpai() {
			return pinpai;
		}

		public void setPinpai(String pinpai) {
			this.pinpai = pinpai;
		}
		
		
	}
}
