/*
 * Holds one home feed item that by its type is a stock message, a banner ad, a topic or a new
 * navigation ad. It has fields for each kind: lecturer and counts, target link and id, topic id
 * and home texts, and an advertiseList. isStock, isAD, isSpecial and isNewAD compare type with the
 * TYPE_ constants. isEssenceArticle and isVip test targetType against bare numbers.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

import java.util.List;

public class Stock {
	private int lectureId;// 导师ID
	private String nickname;
	private String avatarUrl;
	private int picCount;
	private int likeCount;// 点赞数
	private String updateTime;
	private String content;
	private int targetType;
	private String targetLink;
	private int targetId;
	private int type;// 消息类型 : 1 股票 2 广告 3 专题 4 新导航广告
	private int extraType;
	private int isRecommended; // 是否推荐消息
	private boolean isReaded = false;
	private int topicId;
	private int isTop;
	private String homeTitle;
	private String homeIntroduces;
	private String homeAvatar;

	/**
	 * advertiseList stays null until setAdvertiseList is called; nothing in this class creates it.
	 */
	private List<Advertise> advertiseList;
	/** 专题描述 **/
	private String introduce;
	/** 位置 **/
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getExtraType() {
		return extraType;
	}

	public void setExtraType(int extraType) {
		this.extraType = extraType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getUpdateTimeFormat() {
		// Parses updateTime as epoch milliseconds; a null or non-numeric value returns null, as in
		// SpecialEntity.
		try {
			return DateTool.getStringfromDateTime(Long.parseLong(updateTime));
		} catch (Exception e) {
			return null;
		}
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public String getTargetLink() {
		return targetLink;
	}

	public void setTargetLink(String targetLink) {
		this.targetLink = targetLink;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public int getIsRecommended() {
		return isRecommended;
	}

	public void setIsRecommended(int isRecommended) {
		this.isRecommended = isRecommended;
	}

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public String getHomeTitle() {
		return homeTitle;
	}

	public void setHomeTitle(String homeTitle) {
		this.homeTitle = homeTitle;
	}

	public String getHomeIntroduces() {
		return homeIntroduces;
	}

	public void setHomeIntroduces(String homeIntroduces) {
		this.homeIntroduces = homeIntroduces;
	}

	public String getHomeAvatar() {
		return homeAvatar;
	}

	public void setHomeAvatar(String homeAvatar) {
		this.homeAvatar = homeAvatar;
	}

	/**
	 * The TYPE_ values are matched against type, so a fresh object with type 0 matches none of
	 * them.
	 */
	public static final int TYPE_STOCK = 1; // 个股
	public static final int TYPE_AD = 2; // 横幅广告
	public static final int TYPE_SPECIAL = 3; // 专题
	public static final int TYPE_NEW_AD = 4; // 新导航栏广告
	public static final int EXTRA_TYPE_URL = 5; // 资讯类型URL

	public List<Advertise> getAdvertiseList() {
		return advertiseList;
	}

	public void setAdvertiseList(List<Advertise> advertiseList) {
		this.advertiseList = advertiseList;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public boolean isStock() {
		return type == TYPE_STOCK;
	}

	public boolean isAD() {
		return type == TYPE_AD;
	}

	public boolean isSpecial() {
		return type == TYPE_SPECIAL;
	}

	public boolean isNewAD() {
		return type == TYPE_NEW_AD;
	}

	/**
	 * targetType 3 or 4 counts as an essence article and 1 or 2 counts as VIP, so the two checks
	 * never hold together. The default 0, or any other value, satisfies neither.
	 */
	public boolean isEssenceArticle() {
		return targetType == 3 || targetType == 4;
	}

	public boolean isVip() {
		return targetType == 1 || targetType == 2;
	}
}
