/*
 * Carries one collected goods item for display: an int picture value plus the name and price as
 * text. Because the price is a String, any arithmetic on it needs parsing by the caller.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 收藏的商品信息
 */
public class CollectGoodsEntity
{
	private int GoodsPic;
	private String GoodsName;
	private String GoodsPrice;
	
	public String getGoodsName()
	{
		return GoodsName;
	}
	
	public int getGoodsPic()
	{
		return GoodsPic;
	}
	
	public String getGoodsPrice()
	{
		return GoodsPrice;
	}
	
	public void setGoodsName(String goodsName)
	{
		GoodsName = goodsName;
	}
	
	public void setGoodsPic(int goodsPic)
	{
		GoodsPic = goodsPic;
	}
	
	public void setGoodsPrice(String goodsPrice)
	{
		GoodsPrice = goodsPrice;
	}
}
