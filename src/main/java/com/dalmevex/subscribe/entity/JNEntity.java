/*
 * Holds one list entry plus small derived views of it. getUpdateTimeFormat parses the text
 * updateTime and formats it through DateTool. isVip and isEssenceArticle classify the entry from
 * type. The read flag starts false and changes only through setIsReaded, so list code can mark
 * entries locally.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

import java.util.List;

/**
 * 锦囊列表条目（我关注的、已购、收藏、搜索中的消息）。itemType：1 股票消息，4 广告。
 * type 为消息类型：1、2 付费（VIP）消息，3、4 精华文章，与 Stock 的 targetType 同义。
 */
public class JNEntity {

	private int itemType;// 条目类型
	private int type;// 消息类型
	private String avatarUrl;// 讲师头像
	private String nickname;// 讲师昵称
	private int lectureId;// 讲师ID
	private int picCount;// 图片数量
	private int likeCount;// 点赞数
	/**
	 * Kept as text, so it must be parsed to a long before use; getUpdateTimeFormat does that
	 * parse.
	 */
	private String updateTime;// 修改时间（毫秒）
	private String contentForList;// 列表内容
	private int messageId;// 消息ID
	private int isRecommended;// 是否推荐
	/**
	 * Stored as given; the bean does not tie url to any extraType value.
	 */
	private int extraType;// 额外类型，5 为网址
	private String url;// 网址
	private String introduce;// 简介
	/**
	 * Starts false for each new entry, so an entry counts as unread until some code calls
	 * setIsReaded(true).
	 */
	private boolean isReaded = false;// 是否已读
	/**
	 * No default list, so this stays null unless set, and callers must check for null before
	 * iterating it.
	 */
	private List<Advertise> advertiseList;// 广告

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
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

	public String getContentForList() {
		return contentForList;
	}

	public void setContentForList(String contentForList) {
		this.contentForList = contentForList;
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

	public int getExtraType() {
		return extraType;
	}

	public void setExtraType(int extraType) {
		this.extraType = extraType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public List<Advertise> getAdvertiseList() {
		return advertiseList;
	}

	public void setAdvertiseList(List<Advertise> advertiseList) {
		this.advertiseList = advertiseList;
	}

	/**
	 * updateTime 为空或不是数字时返回 null。
	 */
	public String getUpdateTimeFormat() {
		try {
			// Long.parseLong throws on null or non-numeric text, for example "" or "12a", and the
			// catch returns null for that as well as for any DateTool failure. Text such as
			// "1500000000000" parses to that long and is then formatted.
			return DateTool.getStringfromDateTime(Long.parseLong(updateTime));
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isVip() {
		// Only 1 and 2 count; an entry whose type was never set has type 0 and returns false.
		return type == 1 || type == 2;
	}

	public boolean isEssenceArticle() {
		// 3 and 4 do not overlap with the VIP values, so no entry is both, and a type outside 1 to
		// 4 is neither.
		return type == 3 || type == 4;
	}
}
