/*
 * One product category of a store, grouping its goods list. The same object also carries the
 * store's own details and a favourite flag, both set on the client, so a single list item can hold
 * whole-store data; iscollect is an int and reads 0 until set.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

/**
 * 店铺的一个商品分类: typename and goods come from the server; infoBean and iscollect are set by the client.
 */
public class StoreInfoBean {
	private String typename;
	private List<StoreGoodsBean> goods;
	private int iscollect;
	private EnterpriseInfoBean infoBean;

	public String getTypename() {
		return typename;
	}

	public List<StoreGoodsBean> getGoods() {
		return goods;
	}

	public int getIscollect() {
		return iscollect;
	}

	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}

	public EnterpriseInfoBean getInfoBean() {
		return infoBean;
	}

	public void setInfoBean(EnterpriseInfoBean infoBean) {
		this.infoBean = infoBean;
	}

	/**
	 * 店铺分类下的商品
	 */
	public static class StoreGoodsBean {
		private String id;
		private String img;
		private String name;
		private String price;

		public String getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}
	}
}
