/*
 * Holds one feedback entry as plain fields and adds getCreateTimeFormat, which turns the numeric
 * createTime into display text through DateTool. Every other member just stores or returns a
 * field, with no checks on the values.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

/**
 * 意见反馈条目（getSuggestion 的 SuggestionList）。content 取自 remark，messId 取自 id。
 */
public class FeedbackItemBean {

	private int messId;// 反馈ID
	private String content;// 反馈内容
	/**
	 * A primitive long, so an entry whose time was never set reads as 0 rather than as missing.
	 */
	private long createTime;// 创建时间（毫秒）
	/**
	 * Kept as a single String; the bean does not split or check it, so any list format is left to
	 * the code that reads it.
	 */
	private String images;
	private int opId;// 操作人ID
	private int status;
	private String title;
	private int type;
	/**
	 * Unlike createTime, this time is kept as text and has no formatting helper here.
	 */
	private String updateTime;
	private int userId;

	public int getMessId() {
		return messId;
	}

	public void setMessId(int messId) {
		this.messId = messId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public int getOpId() {
		return opId;
	}

	public void setOpId(int opId) {
		this.opId = opId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * createTime 按 DateTool 格式化；格式化失败返回 null。
	 */
	public String getCreateTimeFormat() {
		// createTime is never checked for 0, so an unset time is still handed to DateTool and
		// formatted like any other value.
		try {
			return DateTool.getStringfromDateTime(createTime);
		} catch (Exception e) {
			// Callers get null instead of an exception, so a label built from this result must
			// allow for null.
			return null;
		}
	}
}
