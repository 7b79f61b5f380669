/*
 * Describes one recommended banner with a picture, URL and title plus a target id and type. isH5
 * and isSpecial test the type against the two constants.
 */
package com.dalmevex.subscribe.entity;

public class SpecialRecommendEntity
{
	
	public final static int TARGET_TYPE_H5=0;
	public final static int TARGET_TYPE_SPECIAL=1;
	
	private String pic;
	private String url;
	private String title;

	private int targetObjId;
	/**
	 * targetType defaults to 0, which equals TARGET_TYPE_H5, so an entry whose type was never set
	 * reports isH5 true. Any value other than 0 or 1 makes both checks false.
	 */
	private int targetType;
	
	public void setPic(String pic)
	{
		this.pic = pic;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getPic()
	{
		return pic;
	}

	public String getUrl()
	{
		return url;
	}

	public String getTitle()
	{
		return title;
	}

	public int getTargetObjId() {
		return targetObjId;
	}

	public void setTargetObjId(int targetObjId) {
		this.targetObjId = targetObjId;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}
	
	public boolean isH5(){
		return this.targetType==TARGET_TYPE_H5;
	}
	
	public boolean isSpecial(){
		return this.targetType==TARGET_TYPE_SPECIAL;
	}

}
