/*
 * Carries one collected shop for display: an int logo value, the shop name, and the appraisal
 * count. The count is stored as a String, so it must be parsed before comparing or sorting by
 * number.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 收藏的商店信息
 */
public class CollectShopsEntity
{
	private int shopsLogo;
	private String appraiseNum;
	private String shopsName;

	public String getAppraiseNum()
	{
		return appraiseNum;
	}

	public int getShopsLogo()
	{
		return shopsLogo;
	}

	public String getShopsName()
	{
		return shopsName;
	}

	public void setAppraiseNum(String appraiseNum)
	{
		this.appraiseNum = appraiseNum;
	}

	public void setShopsLogo(int shopsLogo)
	{
		this.shopsLogo = shopsLogo;
	}

	public void setShopsName(String shopsName)
	{
		this.shopsName = shopsName;
	}
}
