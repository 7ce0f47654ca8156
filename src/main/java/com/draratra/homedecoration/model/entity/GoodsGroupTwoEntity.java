/*
 * Middle level of the goods category tree: an int id and name plus a two_childs list of
 * GoodsGroupThreeEntity leaves. It sits inside the one_childs list of GoodsGroupOneEntity, and its
 * list is held by reference and stays null until set.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

/**
 * 商品分类中第二级实体类
 */
public class GoodsGroupTwoEntity
{
	private List<GoodsGroupThreeEntity> two_childs;

	private int two_id;

	private String two_name;

	public List<GoodsGroupThreeEntity> getTwo_childs()
	{
		return two_childs;
	}

	public int getTwo_id()
	{
		return two_id;
	}

	public String getTwo_name()
	{
		return two_name;
	}

	public void setTwo_childs(List<GoodsGroupThreeEntity> two_childs)
	{
		this.two_childs = two_childs;
	}

	public void setTwo_id(int two_id)
	{
		this.two_id = two_id;
	}

	public void setTwo_name(String two_name)
	{
		this.two_name = two_name;
	}

}
