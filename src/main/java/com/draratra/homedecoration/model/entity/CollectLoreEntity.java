/*
 * Carries one collected guide entry for display: an int picture value with a title and content
 * text. Nothing is checked, so unset strings stay null and the picture stays 0.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 收藏的攻略信息
 * 
 */
public class CollectLoreEntity
{
	private int lorePic;
	private String loreTitle;
	private String loreContent;

	public String getLoreContent()
	{
		return loreContent;
	}

	public int getLorePic()
	{
		return lorePic;
	}

	public String getLoreTitle()
	{
		return loreTitle;
	}

	public void setLoreContent(String loreContent)
	{
		this.loreContent = loreContent;
	}

	public void setLorePic(int lorePic)
	{
		this.lorePic = lorePic;
	}

	public void setLoreTitle(String loreTitle)
	{
		this.loreTitle = loreTitle;
	}

}
