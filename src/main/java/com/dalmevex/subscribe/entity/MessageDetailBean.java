/*
 * Serializable container for one lecturer-and-user conversation: both ids, the lecturer's avatar
 * and name, and the list of ChatBean messages.
 */
package com.dalmevex.subscribe.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近消息详情
 */
public class MessageDetailBean extends BaseEntity implements Serializable{
	
	private long lectureId;
	private long userId;
	private String lectureAvatar;
	private String lectureName;
	/**
	 * Starts as an empty ArrayList, so getChats is non-null until setChats replaces the list, with
	 * null if given null.
	 */
	private List<ChatBean> chats = new ArrayList<ChatBean>();

	public List<ChatBean> getChats() {
		return chats;
	}

	public void setChats(List<ChatBean> chats) {
		this.chats = chats;
	}

	public long getLectureId() {
		return lectureId;
	}

	public void setLectureId(long lectureId) {
		this.lectureId = lectureId;
	}

	public String getLectureAvatar() {
		return lectureAvatar;
	}

	public void setLectureAvatar(String lectureAvatar) {
		this.lectureAvatar = lectureAvatar;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getLectureName() {
		return lectureName;
	}

	public void setLectureName(String lectureName) {
		this.lectureName = lectureName;
	}

}
