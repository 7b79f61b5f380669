/*
 * Holds a private message thread: facts about the lecturer, the current user and the list of chat
 * entries. It adds no logic; the list is created empty, so a thread with no messages still yields
 * a list. It inherits the id and Serializable from BaseEntity, so it can be passed whole as a
 * Serializable extra.
 */
package com.dalmevex.subscribe.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 私信详情：讲师信息与会话消息列表（userLectureMessageInfos）。
 * userId 为当前登录用户，lectureId 与 userId 会复制到每条 ChatEntity。
 */
public class MessageDetailEntity extends BaseEntity implements Serializable {

	/**
	 * Fixed version id, so serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int isHaveAskStock;// 是否有问股
	/**
	 * A long here, unlike the int lecture ids in the other beans, so values copied from those
	 * beans widen without loss.
	 */
	private long lectureId;// 讲师ID
	private long userId;// 用户ID
	private String lectureAvatar;// 讲师头像
	private String lectureName;// 讲师名称
	/**
	 * 初始为空列表，没有会话消息时 getChats 也不为 null。
	 */
	private List<ChatEntity> chats = new ArrayList<ChatEntity>();

	public int getIsHaveAskStock() {
		return isHaveAskStock;
	}

	public void setIsHaveAskStock(int isHaveAskStock) {
		this.isHaveAskStock = isHaveAskStock;
	}

	public long getLectureId() {
		return lectureId;
	}

	public void setLectureId(long lectureId) {
		this.lectureId = lectureId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getLectureAvatar() {
		return lectureAvatar;
	}

	public void setLectureAvatar(String lectureAvatar) {
		this.lectureAvatar = lectureAvatar;
	}

	public String getLectureName() {
		return lectureName;
	}

	public void setLectureName(String lectureName) {
		this.lectureName = lectureName;
	}

	public List<ChatEntity> getChats() {
		return chats;
	}

	/**
	 * Stores the list as given, so passing null drops the empty-list default and getChats can then
	 * return null.
	 */
	public void setChats(List<ChatEntity> chats) {
		this.chats = chats;
	}
}
