/*
 * Holds one lecturer entry of a search result: nickname, real name, id, introduction, avatar,
 * counters and last push time. Only getters and setters are present; lastPushTime stays a raw
 * string with no formatting helper.
 */
package com.dalmevex.subscribe.entity;

public class LectureSearchEntity {

	/**
	 * Calls Object's constructor, which does nothing beyond the implicit default.
	 */
	public LectureSearchEntity() {
		super();
	}

	private String nickname;
	private String realname;
	private int lectureId;
	/**
	 * The field and its accessors getIntrduce and setIntrduce share this spelling, so a rename
	 * must change all three.
	 */
	private String intrduce;
	private String avatarUrl;
	private int subCount; // 订阅数量
	private int pushMsgCount; // 推送消息数量
	private int pushMsgRate; // 消息回复率
	/**
	 * Raw string; nothing here parses or formats it.
	 */
	private String lastPushTime; // 最后信息推送日期

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIntrduce() {
		return intrduce;
	}

	public void setIntrduce(String intrduce) {
		this.intrduce = intrduce;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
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

	public String getLastPushTime() {
		return lastPushTime;
	}

	public void setLastPushTime(String lastPushTime) {
		this.lastPushTime = lastPushTime;
	}

	public int getPushMsgRate() {
		return pushMsgRate;
	}

	public void setPushMsgRate(int pushMsgRate) {
		this.pushMsgRate = pushMsgRate;
	}

}
