/*
 * Serializable description of a lecturer's subscription service: profile text, counters, 1/0 and
 * boolean flags, and an optional list of LectureStock items. It does not extend BaseEntity.
 * getLastPushTimeFormat is the only derived value: it reads lastPushTime as a numeric string and
 * returns null when that fails.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

import java.io.Serializable;
import java.util.List;

/**
 * 订阅服务
 */
public class LectureEntity implements Serializable {

	private String nickname;
	private int lectureId;
	private String introduce;
	/**
	 * Counters are plain ints with no range check.
	 */
	private int subCount; // 订阅数量
	private int pushMsgCount; // 推送消息数量
	private int pushMsgRate; // 消息回复率
	/**
	 * Stored as an int flag, 1 or 0 by its comment, while followed, haveVipService and openQuota
	 * are booleans.
	 */
	private int isUserLectureMessage;// 是否拥有用户私信 1有 0无
	private String avatarUrl;// 讲师头像
	private boolean followed; // 是否已订阅

	/**
	 * Holds LectureStock items, which implement both Parcelable and Serializable. This list has
	 * no default and stays null until set.
	 */
	private List<LectureStock> stockList;

	private String realName; // 真实姓名
	/**
	 * Expected to hold a number as text; getLastPushTimeFormat parses it with Long.parseLong.
	 */
	private String lastPushTime;// 最后信息推送日期

	private String shareLectureURL; // 分享时讲师URL
	private String certificate;

	private boolean haveVipService; // 是否有VIP服务
	private boolean openQuota; // 是否开启订阅配额

	/**
	 * All fields start as null, 0 or false.
	 */
	public LectureEntity() {
	}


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

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public int getSubCount() {
		return subCount;
	}

	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}

	public int getPushMsgCount() {
		return pushMsgCount;
	}

	public void setPushMsgCount(int pushMsgCount) {
		this.pushMsgCount = pushMsgCount;
	}

	public int getPushMsgRate() {
		return pushMsgRate;
	}

	public void setPushMsgRate(int pushMsgRate) {
		this.pushMsgRate = pushMsgRate;
	}

	public int getIsUserLectureMessage() {
		return isUserLectureMessage;
	}

	public void setIsUserLectureMessage(int isUserLectureMessage) {
		this.isUserLectureMessage = isUserLectureMessage;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public List<LectureStock> getStockList() {
		return stockList;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through here.
	 */
	public void setStockList(List<LectureStock> stockList) {
		this.stockList = stockList;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getLastPushTime() {
		return lastPushTime;
	}

	/**
	 * A null or non-numeric lastPushTime throws inside the try and returns null, not the raw
	 * string.
	 */
	public String getLastPushTimeFormat() {
		try {
			return DateTool.getStringfromDateTime(Long.parseLong(lastPushTime));
		} catch (Exception e) {
			return null;
		}
	}

	public void setLastPushTime(String lastPushTime) {
		this.lastPushTime = lastPushTime;
	}


	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getShareLectureURL() {
		return shareLectureURL;
	}

	public void setShareLectureURL(String shareLectureURL) {
		this.shareLectureURL = shareLectureURL;
	}

	public boolean isHaveVipService() {
		return haveVipService;
	}

	public void setHaveVipService(boolean haveVipService) {
		this.haveVipService = haveVipService;
	}

	public boolean isOpenQuota() {
		return openQuota;
	}

	public void setOpenQuota(boolean openQuota) {
		this.openQuota = openQuota;
	}
}
