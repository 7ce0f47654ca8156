/*
 * Top level of a three-level goods category tree. Each instance has an int id, a name and a list
 * of GoodsGroupTwoEntity children, and each child holds GoodsGroupThreeEntity leaves. isChecked is
 * a selection flag that starts out false.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

/**
 * 商品分类中的第一级实体类
 * 
 */
public class GoodsGroupOneEntity
{
	private List<GoodsGroupTwoEntity> one_childs;

	private int one_id;

	private String one_name;
	
	private boolean isChecked;

	public List<GoodsGroupTwoEntity> getOne_childs()
	{
		return one_childs;
	}

	public int getOne_id()
	{
		return one_id;
	}

	public String getOne_name()
	{
		return one_name;
	}
	
	public boolean isChecked()
	{
		return isChecked;
	}
	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	/**
	 * The child list is held by reference and is null until it is set.
	 */
	public void setOne_childs(List<GoodsGroupTwoEntity> one_childs)
	{
		this.one_childs = one_childs;
	}

	public void setOne_id(int one_id)
	{
		this.one_id = one_id;
	}

	public void setOne_name(String one_name)
	{
		this.one_name = one_name;
	}

}
