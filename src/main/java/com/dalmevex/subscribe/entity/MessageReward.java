/*
 * Holds one reward record for display: user name, avatar, amount text, message and time, plus a
 * status. The class stores values only; any filtering by status happens in the code that builds
 * the list.
 */
package com.dalmevex.subscribe.entity;

/**
 * 消息的打赏记录（rewardInfoList）。解析时只保留 status 为 1 的记录。
 */
public class MessageReward {

	/**
	 * Plain int with no check; the bean keeps whatever status it is given.
	 */
	private int status;// 状态，1 有效
	private String username;// 打赏用户
	private String avatar;// 头像
	/**
	 * The amount arrives as ready-made text, so no numeric amount is available from this bean.
	 */
	private String rewardScoreDesc;// 打赏金额描述
	private String rewardWord;// 打赏留言
	/**
	 * A primitive long; an unset time reads as 0.
	 */
	private long createTime;// 打赏时间（毫秒）

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRewardScoreDesc() {
		return rewardScoreDesc;
	}

	public void setRewardScoreDesc(String rewardScoreDesc) {
		this.rewardScoreDesc = rewardScoreDesc;
	}

	public String getRewardWord() {
		return rewardWord;
	}

	public void setRewardWord(String rewardWord) {
		this.rewardWord = rewardWord;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
