/*
 * Holds one article entry about a lecturer's content, with display text, counts, flags and an
 * update time, on top of BaseEntity. Yes/no flags are ints that the field comments define as 0 or
 * 1, and the setters store any value without checking it. getUpdateTimeFormat is the only derived
 * value: it formats the numeric updateTime and returns null if formatting throws.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

public class EssenceArticle extends BaseEntity {
	private String nickname;
	private int lectureId; // 讲师的ID
	private int picCount;
	private int likeCount; // 点赞数
	private long updateTime; // 更新时间
	private String contentForList;// 列表时内容
	private String contentFree; // 免费内容
	private int type;// 消息类型
	private int messageId;
	/**
	 * isRecommended, isIndex, isTop and isLectureCenterMsgTop all follow the 0/1 convention, but
	 * nothing here enforces it.
	 */
	private int isRecommended; // 是否上推，0为否，1为是
	private int extraType;
	private int serviceId;
	private String lectureAvatar;
	private int isIndex; // 1：首页展示，0不展示
	/**
	 * Local-only flag that defaults to false; its getter is isReaded() and its setter is
	 * setIsReaded.
	 */
	private boolean isReaded = false; // 是否已读
	private int isTop; // 是否置顶:0-不置顶，1置顶
	/**
	 * 是否置顶 1-置顶，0-不置顶
	 */
	private int isLectureCenterMsgTop;

	/** 服务引介 */
	private String introduce;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setContentForList(String contentForList) {
		this.contentForList = contentForList;
	}

	public void setContentFree(String contentFree) {
		this.contentFree = contentFree;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setIsRecommended(int isRecommended) {
		this.isRecommended = isRecommended;
	}

	public void setExtraType(int extraType) {
		this.extraType = extraType;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public void setLectureAvatar(String lectureAvatar) {
		this.lectureAvatar = lectureAvatar;
	}

	public void setIsIndex(int isIndex) {
		this.isIndex = isIndex;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setIsLectureCenterMsgTop(int isLectureCenterMsgTop) {
		this.isLectureCenterMsgTop = isLectureCenterMsgTop;
	}

	public String getNickname() {
		return nickname;
	}

	public int getLectureId() {
		return lectureId;
	}

	public int getPicCount() {
		return picCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getContentForList() {
		return contentForList;
	}

	public String getContentFree() {
		return contentFree;
	}

	public int getType() {
		return type;
	}

	public int getMessageId() {
		return messageId;
	}

	public int getIsRecommended() {
		return isRecommended;
	}

	public int getExtraType() {
		return extraType;
	}

	public int getServiceId() {
		return serviceId;
	}

	public String getLectureAvatar() {
		return lectureAvatar;
	}

	public int getIsIndex() {
		return isIndex;
	}

	public int getIsTop() {
		return isTop;
	}

	public int getIsLectureCenterMsgTop() {
		return isLectureCenterMsgTop;
	}

	/**
	 * Unlike the string-based getters in ChatEntity, this formats a long directly and needs no
	 * parsing. An unset updateTime of 0 is still formatted. Any exception from DateTool yields
	 * null instead of a raw value, so callers must handle null.
	 */
	public String getUpdateTimeFormat() {
		try {
			return DateTool.getStringfromDateTime(updateTime);
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
