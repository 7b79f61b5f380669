/*
 * Holds one search result, with fields for a lecturer prefixed lec_ and fields for a message
 * prefixed mess_, plus a type value that this class never reads. Both time fields are set from
 * epoch milliseconds and stored already formatted by DateTool. Their getters therefore return
 * display text, not the number that was passed in.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

public class SearchLecMessbean {
	// 作者
	private int lectureId;// 导师ID
	private String lec_realName;// 导师真实姓名
	private String lec_nickName;// 导师昵称
	private String lec_introduce;// 导师简介
	private String lec_avatarUrl;// 导师头像
	private int lec_subCount;// 关注人数
	private int lec_pushMsgCount; // 消息条数
	private int lec_pushMsgRate;
	private String lec_lastPushTime;// 最近消息更新时间
	private int type;

	// 消息
	private int mess_messageId; // 消息ID
	private String mess_Nickname; // 导师昵称
	private int mess_lectureId; // 导师ID
	private int mess_picCount;
	private int mess_likeCount; // 点赞数
	private String mess_updateTime; // 发布时间 服务器返回的是long类型
	private String mess_contentForList; // 消息内容
	private int mess_type; // 消息类型
	private int isRecommended;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLec_LastPushTime() {
		return lec_lastPushTime;
	}

	/**
	 * Takes a long but stores a String, so the value cannot be read back as a number; every value,
	 * including 0, goes through DateTool.
	 */
	public void setLec_LastPushTime(long Lec_LastPushTime) {
		this.lec_lastPushTime = DateTool.getStringfromDateTime(Lec_LastPushTime);
	}

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public String getLec_realName() {
		return lec_realName;
	}

	public void setLec_realName(String lec_realName) {
		this.lec_realName = lec_realName;
	}

	public String getLec_nickName() {
		return lec_nickName;
	}

	public void setLec_nickName(String lec_nickName) {
		this.lec_nickName = lec_nickName;
	}

	public String getLec_introduce() {
		return lec_introduce;
	}

	public void setLec_introduce(String lec_introduce) {
		this.lec_introduce = lec_introduce;
	}

	public String getLec_avatarUrl() {
		return lec_avatarUrl;
	}

	public void setLec_avatarUrl(String lec_avatarUrl) {
		this.lec_avatarUrl = lec_avatarUrl;
	}

	public int getLec_subCount() {
		return lec_subCount;
	}

	public void setLec_subCount(int lec_subCount) {
		this.lec_subCount = lec_subCount;
	}

	public int getLec_pushMsgCount() {
		return lec_pushMsgCount;
	}

	public void setLec_pushMsgCount(int lec_pushMsgCount) {
		this.lec_pushMsgCount = lec_pushMsgCount;
	}

	public int getLec_pushMsgRate() {
		return lec_pushMsgRate;
	}

	public void setLec_pushMsgRate(int lec_pushMsgRate) {
		this.lec_pushMsgRate = lec_pushMsgRate;
	}

	public String getMess_Nickname() {
		return mess_Nickname;
	}

	public void setMess_Nickname(String mess_Nickname) {
		this.mess_Nickname = mess_Nickname;
	}

	public int getMess_lectureId() {
		return mess_lectureId;
	}

	public void setMess_lectureId(int mess_lectureId) {
		this.mess_lectureId = mess_lectureId;
	}

	public int getMess_picCount() {
		return mess_picCount;
	}

	public void setMess_picCount(int mess_picCount) {
		this.mess_picCount = mess_picCount;
	}

	public int getMess_likeCount() {
		return mess_likeCount;
	}

	public void setMess_likeCount(int mess_likeCount) {
		this.mess_likeCount = mess_likeCount;
	}

	public String getMess_updateTime() {
		return mess_updateTime;
	}

	public void setMess_updateTime(long mess_time) {
		// 0 and -1 are treated as having no time and are replaced with a fixed placeholder date
		// string; any other value is formatted. As a result, setMess_updateTime(0) and
		// setMess_updateTime(-1) yield the same text.
		if (mess_time != 0 && mess_time != -1) {
			this.mess_updateTime = DateTool.getStringfromDateTime(mess_time);
		} else {
			this.mess_updateTime = "2014-12-12";
		}
	}

	public String getMess_contentForList() {
		return mess_contentForList;
	}

	public void setMess_contentForList(String mess_contentForList) {
		this.mess_contentForList = mess_contentForList;
	}

	public int getMess_type() {
		return mess_type;
	}

	public void setMess_type(int mess_type) {
		this.mess_type = mess_type;
	}

	public int getMess_messageId() {
		return mess_messageId;
	}

	public void setMess_messageId(int mess_messageId) {
		this.mess_messageId = mess_messageId;
	}

	public int getIsRecommended() {
		return isRecommended;
	}

	public void setIsRecommended(int isRecommended) {
		this.isRecommended = isRecommended;
	}

}
