/*
 * Holds one related message by type, content and id, set and read through plain accessors with no
 * checks.
 */
package com.dalmevex.subscribe.entity;

public class RelativeArticle extends BaseEntity {
	private int messageType;// 关联消息类型

	private String content;// 消息内容

	private int messageId;// 消息ID

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getContent() {
		return content;
	}

	public int getMessageId() {
		return messageId;
	}

}
