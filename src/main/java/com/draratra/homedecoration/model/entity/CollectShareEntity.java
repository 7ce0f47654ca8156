/*
 * Carries one collected share for display: title and content text plus an int picture value. The
 * accessors only read and store fields, so an unset picture reads back as 0 and unset text as
 * null.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 收藏的分享信息
 */
public class CollectShareEntity
{
	private String shareContent;
	private int sharePic;
	private String shareTitle;

	public String getShareContent()
	{
		return shareContent;
	}

	public int getSharePic()
	{
		return sharePic;
	}

	public String getShareTitle()
	{
		return shareTitle;
	}

	public void setShareContent(String shareContent)
	{
		this.shareContent = shareContent;
	}

	public void setSharePic(int sharePic)
	{
		this.sharePic = sharePic;
	}

	public void setShareTitle(String shareTitle)
	{
		this.shareTitle = shareTitle;
	}

}
