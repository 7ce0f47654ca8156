/*
 * Mutable model of one filter criterion: its id and name, the categories it can take in claItem,
 * and the name of the one currently picked. Setters on every field, including those of the nested
 * GoodsClaItem, let the client build and update these objects itself rather than only read them.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

/**
 * 筛选条件列表的一项; selecteName is the chosen value's name.
 */
public class GoodsFilListBean {
	private String id;
	private String name;
	private String selecteName;
	private List<GoodsClaItem> claItem;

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

	public String getSelecteName() {
		return selecteName;
	}

	public void setSelecteName(String selecteName) {
		this.selecteName = selecteName;
	}

	public List<GoodsClaItem> getClaItem() {
		return claItem;
	}

	public void setClaItem(List<GoodsClaItem> claItem) {
		this.claItem = claItem;
	}

	/**
	 * 筛选项下的一个分类
	 */
	public static class GoodsClaItem {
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
}
