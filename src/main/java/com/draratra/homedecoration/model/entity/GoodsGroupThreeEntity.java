/*
 * Leaf of the goods category tree: an int id, an image string and a name, with no children. It is
 * reached through the two_childs list of GoodsGroupTwoEntity.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 商品分类中第三级实体类
 */
public class GoodsGroupThreeEntity
{
	private int three_id;

	private String three_img;

	private String three_name;

	public int getThree_id()
	{
		return three_id;
	}

	public String getThree_img()
	{
		return three_img;
	}

	public String getThree_name()
	{
		return three_name;
	}

	public void setThree_id(int three_id)
	{
		this.three_id = three_id;
	}

	public void setThree_img(String three_img)
	{
		this.three_img = three_img;
	}

	public void setThree_name(String three_name)
	{
		this.three_name = three_name;
	}

}
