/*
 * Holds one lecturer from a search result: id, avatar, intro, both names and push statistics. The
 * class stores values as given and derives nothing from them.
 */
package com.dalmevex.subscribe.entity;

/**
 * 搜索结果中的讲师（lecturers）。
 */
public class SearchLecbean {

	private int lectureId;// 讲师ID
	private String avatarUrl;// 头像
	private String introduce;// 简介
	/**
	 * nickName and realName are kept separately, and the bean does not fall back from one to the
	 * other.
	 */
	private String nickName;// 昵称
	private String realName;// 真实姓名
	/**
	 * A primitive long, so a lecturer with no push time reads as 0.
	 */
	private long lastPushTime;// 最后推送时间
	private int pushMsgCount;// 推送数
	/**
	 * pushMsgRate is stored apart from pushMsgCount and is not computed from it here.
	 */
	private int pushMsgRate;// 推送频率
	private int subCount;// 订阅数

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public long getLastPushTime() {
		return lastPushTime;
	}

	public void setLastPushTime(long lastPushTime) {
		this.lastPushTime = lastPushTime;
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

	public int getSubCount() {
		return subCount;
	}

	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}
}
