/*
 * Collects what an order submission carries: the chosen address id, the user id, the total as
 * text, and the list of CartGoodsInfoEntity goods. Values are stored as given, and this class
 * never recomputes total from goods_set, so callers must keep the two consistent.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

/**
 * 提交订单对象
 */

public class OrderSubmitBean
{
	private String addrid;
	private String uid;
	private String total;
	private List<CartGoodsInfoEntity> goods_set;

	public String getAddrid()
	{
		return addrid;
	}

	public List<CartGoodsInfoEntity> getGoods_set()
	{
		return goods_set;
	}

	public String getTotal()
	{
		return total;
	}

	public String getUid()
	{
		return uid;
	}

	public void setAddrid(String addrid)
	{
		this.addrid = addrid;
	}

	public void setGoods_set(List<CartGoodsInfoEntity> goods_set)
	{
		this.goods_set = goods_set;
	}

	public void setTotal(String total)
	{
		this.total = total;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

}
