/*
 * Maps one row of the local table allMessageBean through xUtils column annotations, tying a
 * message to a user with a type flag and a recorded time. The class holds no logic of its own,
 * only getters and setters for each column.
 */
package com.dalmevex.subscribe.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 已读消息记录，存于本地数据库表 allMessageBean，按 messageId 与 userId 查询。
 * id 为插入时生成的自增主键。
 */
@Table(name = "allMessageBean")
public class AllMessageBean {

	/**
	 * The database assigns this key on insert (autoGen), so it has no link to the server's
	 * messageId and should not be set by callers.
	 */
	@Column(name = "ID", isId = true, autoGen = true)
	private int id;
	@Column(name = "messageId")
	private int messageId;// 消息ID
	/**
	 * Stored as a plain int column, so rows written while logged out all share the same userId
	 * value.
	 */
	@Column(name = "userId")
	private int userId;// 用户ID，未登录为0
	@Column(name = "messType")
	private int messType;// 1 已读
	/**
	 * Kept as a text column, not a number, so any ordering or age check by time has to parse it
	 * first.
	 */
	@Column(name = "addTime")
	private String addTime;// 记录时间（毫秒）

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getMessType() {
		return messType;
	}

	public void setMessType(int messType) {
		this.messType = messType;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
