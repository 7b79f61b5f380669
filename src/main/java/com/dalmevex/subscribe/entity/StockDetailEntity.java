/*
 * Holds the full detail of one stock message, covering lecturer facts, images, voice extras,
 * neighbouring-message flags and dates, share data, the user's like, collect and follow state, and
 * reward defaults. Every field has a plain getter and setter with no checks. The one derived value
 * is getUpdateTimeFormat, which formats updateTime through DateTool. A fresh instance holds
 * defaults only (0, false, null), so screens that read it before loading must allow for null
 * strings, arrays and lists.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

import java.util.List;

/**
 * 股票消息详情（singleMessageInfo）。picUrl[0] 为小图、picUrl[1] 为大图，列 i 对应第 i 张图。
 * 未加载前的空对象也可安全读取。
 */
public class StockDetailEntity {

	private int lectureId;// 讲师ID
	private String nickname;// 讲师昵称
	private int messageId;// 消息ID
	private int likeCount;// 喜欢计数
	/**
	 * A long here, while JNEntity keeps the same time as text, so this one is passed straight to
	 * DateTool.
	 */
	private long updateTime;// 修改时间
	/**
	 * The array's shape is not checked anywhere in this class: callers must check picUrl for null,
	 * and check that each row is long enough, before reading picUrl[row][i].
	 */
	private String[][] picUrl;// 图片url
	private String url;// 显示url
	private String avatarUrl;// 讲师头像
	private String introduce;// 简介
	/**
	 * Starts as null, not as an empty list, so code must check it before iterating.
	 */
	private List<SoundEntity> extra;// 语音
	private int extraType;// 额外类型
	/**
	 * pre and next are int flags, kept apart from preDate and nextDate; nothing here stops a date
	 * being set while its flag says there is no neighbour.
	 */
	private int pre;// 是否有前一个
	private int next;// 是否有后一个
	/**
	 * Stored as given; the class attaches no behaviour to any value.
	 */
	private int messageType;// 0 每日一股，1 讲师
	private long preDate;// 前一个信息时间
	private long nextDate;// 后一个信息时间
	/**
	 * Kept separately from the boolean followed, and neither setter updates the other, so code
	 * that changes one must update the other itself.
	 */
	private int isUserLectureMessage;// 1 已关注讲师
	private String shareUrl;// 分享url
	private String shareContent;// 分享内容
	/**
	 * Distinct from url, which holds the link to show; the two are set independently.
	 */
	private String content;// 主要内容(网页用)
	/**
	 * collectioned, liked and followed start false and change only through their setters, so the
	 * screen updates them after a successful action.
	 */
	private boolean collectioned;// 是否已收藏
	private boolean liked;// 是否已点赞
	private boolean followed;// 是否已关注
	private int cooperate;
	private String riskTips;// 风险提示
	private String messageSource;// 消息来源
	private String certificate;// 讲师头衔
	/**
	 * An int flag, unlike the boolean haveVipService, so callers must compare it with a value
	 * themselves.
	 */
	private int isReward;// 是否可打赏
	/**
	 * A plain int amount; the bean does no unit conversion or range check.
	 */
	private int rewardScoreDefault;// 默认打赏金额
	private String defaultRewardWord;// 默认打赏留言
	private boolean haveVipService;// 是否有VIP服务

	public int getLectureId() {
		return lectureId;
	}

	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String[][] getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String[][] picUrl) {
		this.picUrl = picUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public List<SoundEntity> getExtra() {
		return extra;
	}

	public void setExtra(List<SoundEntity> extra) {
		this.extra = extra;
	}

	public int getExtraType() {
		return extraType;
	}

	public void setExtraType(int extraType) {
		this.extraType = extraType;
	}

	public int getPre() {
		return pre;
	}

	public void setPre(int pre) {
		this.pre = pre;
	}

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public long getPreDate() {
		return preDate;
	}

	public void setPreDate(long preDate) {
		this.preDate = preDate;
	}

	public long getNextDate() {
		return nextDate;
	}

	public void setNextDate(long nextDate) {
		this.nextDate = nextDate;
	}

	public int getIsUserLectureMessage() {
		return isUserLectureMessage;
	}

	public void setIsUserLectureMessage(int isUserLectureMessage) {
		this.isUserLectureMessage = isUserLectureMessage;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isCollectioned() {
		return collectioned;
	}

	public void setCollectioned(boolean collectioned) {
		this.collectioned = collectioned;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public int getCooperate() {
		return cooperate;
	}

	public void setCooperate(int cooperate) {
		this.cooperate = cooperate;
	}

	public String getRiskTips() {
		return riskTips;
	}

	public void setRiskTips(String riskTips) {
		this.riskTips = riskTips;
	}

	public String getMessageSource() {
		return messageSource;
	}

	public void setMessageSource(String messageSource) {
		this.messageSource = messageSource;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public int getIsReward() {
		return isReward;
	}

	public void setIsReward(int isReward) {
		this.isReward = isReward;
	}

	public int getRewardScoreDefault() {
		return rewardScoreDefault;
	}

	public void setRewardScoreDefault(int rewardScoreDefault) {
		this.rewardScoreDefault = rewardScoreDefault;
	}

	public String getDefaultRewardWord() {
		return defaultRewardWord;
	}

	public void setDefaultRewardWord(String defaultRewardWord) {
		this.defaultRewardWord = defaultRewardWord;
	}

	public boolean isHaveVipService() {
		return haveVipService;
	}

	public void setHaveVipService(boolean haveVipService) {
		this.haveVipService = haveVipService;
	}

	/**
	 * updateTime 按 DateTool 格式化；格式化失败返回 null。
	 */
	public String getUpdateTimeFormat() {
		try {
			// updateTime is never checked for 0, so an unloaded detail still formats a time from
			// the default value instead of returning null.
			return DateTool.getStringfromDateTime(updateTime);
		} catch (Exception e) {
			// Any DateTool exception becomes null, so the caller must handle a missing label.
			return null;
		}
	}
}
