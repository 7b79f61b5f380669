/*
 * Holds one list entry with ids, counts, content text, several int flags and a local read mark.
 * updateTime is kept as a string that is expected to hold epoch milliseconds. It is turned into
 * display text only when getUpdateTimeFormat is called.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

public class SpecialEntity {
	private String nickname;
	private int lectureId;
	private int picCount;
	private int likeCount;
	private String updateTime;// long
	private String contentForList;
	private int type;
	private int messageId;
	private int isRecommended;

	private int extraType;

	private int serviceId;

	private String lectureAvatar;
	private String introduce;

	// 是否已读
	private boolean isReaded = false;

	/**
	 * isIndex and isTop are int flags whose values this class does not interpret.
	 */
	private int isIndex;
	private int isTop;

	private String contentFree;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateTimeFormat() {
		// Returns null when updateTime is null or not a number, for example "abc". MessageEntity
		// returns the raw string in that case, but here callers must handle null.
		try {
			return DateTool.getStringfromDateTime(Long.parseLong(updateTime));
		} catch (Exception e) {
			return null;
		}

	}

	public String getContentForList() {
		return contentForList;
	}

	public void setContentForList(String contentForList) {
		this.contentForList = contentForList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getIsRecommended() {
		return isRecommended;
	}

	public void setIsRecommended(int isRecommended) {
		this.isRecommended = isRecommended;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public String getContentFree() {
		return contentFree;
	}

	public void setContentFree(String contentFree) {
		this.contentFree = contentFree;
	}

	public int getExtraType() {
		return extraType;
	}

	public void setExtraType(int extraType) {
		this.extraType = extraType;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public String getLectureAvatar() {
		return lectureAvatar;
	}

	public void setLectureAvatar(String lectureAvatar) {
		this.lectureAvatar = lectureAvatar;
	}

	public int getIsIndex() {
		return isIndex;
	}

	public void setIsIndex(int isIndex) {
		this.isIndex = isIndex;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * The label reads JNEntity, and only the first nine fields appear. extraType, serviceId,
	 * lectureAvatar, introduce, isReaded, isIndex, isTop and contentFree are left out.
	 */
	@Override
	public String toString() {
		return "JNEntity{" + "nickname='" + nickname + '\'' + ", lectureId=" + lectureId + ", picCount=" + picCount
				+ ", likeCount=" + likeCount + ", updateTime='" + updateTime + '\'' + ", contentForList='"
				+ contentForList + '\'' + ", type=" + type + ", messageId=" + messageId + ", isRecommended="
				+ isRecommended + '}';
	}
}
