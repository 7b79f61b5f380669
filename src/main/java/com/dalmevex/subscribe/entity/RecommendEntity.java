/*
 * Holds one recommended item and its read flag. setReaded(tool, readed) updates the flag in memory
 * and, when a PreferenceTool is given, also stores it under the key from getFlag, so that code can
 * restore it later from the same key. The one-argument setter changes memory only.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.PreferenceTool;

/**
 * 发现页推荐栏目。targetType：0 讲师，1 股票消息，2 H5 网页，3 精彩推荐列表，4 红包页，
 * 本地条目 -101 我的消息、-102 全部讲师。已读状态按 getFlag() 的键存在 PreferenceTool 中。
 */
public class RecommendEntity {

	private String name;// 栏目名称
	private int targetType;// 目标类型
	private int lectureId;// 讲师ID
	private int messageId;// 消息ID
	private String avatar;// 图标
	private String url;// 网页地址
	private int isNeedLogin;// 1 需要登录
	private boolean readed;// 是否已读

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIsNeedLogin() {
		return isNeedLogin;
	}

	public void setIsNeedLogin(int isNeedLogin) {
		this.isNeedLogin = isNeedLogin;
	}

	public boolean isReaded() {
		return readed;
	}

	/**
	 * Changes only this object; the stored preference keeps its old value until the two-argument
	 * form is called.
	 */
	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	/**
	 * 设置已读状态并按 getFlag() 存入偏好，下次解析推荐列表时读回。
	 */
	public void setReaded(PreferenceTool tool, boolean readed) {
		this.readed = readed;
		// With a null tool the flag changes in memory only, and the next read from preferences
		// brings back the old value.
		if (tool != null) {
			tool.putBoolean(getFlag(), readed);
		}
	}

	/**
	 * 已读状态在偏好中的键，由目标类型、讲师、消息和网址确定，同一栏目每次解析得到同一个键。
	 */
	public String getFlag() {
		// For example, targetType 2, lectureId 0, messageId 0 and url "a" give
		// "recommend_readed_2_0_0_a". A null url adds nothing rather than "null", so it shares a
		// key with an empty url. Changing this format strands every stored flag.
		return "recommend_readed_" + targetType + "_" + lectureId + "_" + messageId + "_" + (url == null ? "" : url);
	}
}
