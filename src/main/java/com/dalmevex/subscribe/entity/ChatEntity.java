/*
 * Stores one chat message as a row of the xUtils-mapped "chatEntity" table, together with the
 * question-and-answer fields of the same exchange. Timestamps are kept as strings holding epoch
 * milliseconds. Each getFormat… method parses one of them and hands the number to DateTool; if
 * parsing fails, it returns the raw string. isSendTooLong is the only method that changes state on
 * its own: it moves a message stuck in TYPE_SENDING to TYPE_SEND_FAILED. A new instance starts as
 * a sent message (TYPE_SEND_SUCCESS) with direction RIGHT.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "chatEntity")
public class ChatEntity extends BaseEntity implements Serializable {

	// direction
	public final static byte RIGHT = 0;
	public final static byte LEFT = 1;

	// send_state
	public final static int TYPE_SEND_SUCCESS = -99;
	public final static int TYPE_SEND_SUCCESS_UNKNOW_ID = -100; // 消息已发送成功，但本地拿不到userLectureMessageId
	public final static int TYPE_SEND_FAILED = -101;
	public final static int TYPE_SENDING = -102;

	/**
	 * Message-kind codes 0 to 2. The question-status and rating codes below reuse the same small
	 * numbers, so a bare int does not show which set it belongs to.
	 */
	public final static int TYPE_MESSAGE_NORMAL = 0; // 普通消息
	public final static int TYPE_MESSAGE_QA_USER = 1; // 提问消息
	public final static int TYPE_MESSAGE_QA_LECTURE = 2; // 老师回答消息

	public final static int TYPE_MESSAGE_STATUS_ANSWERING = 0; // 等待回答
	public final static int TYPE_MESSAGE_STATUS_ANSWERED = 1; // 已回答
	public final static int TYPE_MESSAGE_STATUS_REFUSED = 2; // 已拒绝回答
	public final static int TYPE_MESSAGE_STATUS_EXPIRED = 3; // 已过期

	public final static int TYPE_UNRATTING = 0; // 未评论
	public final static int TYPE_RATTINGED = 1; // 已经评论

	/**
	 * Further byte codes that continue the set begun by RIGHT and LEFT.
	 */
	public final static byte RIGHT_QA = 2;
	public final static byte LEFT_QA = 3;
	public final static byte HINT = 80;
	public final static byte DATE = 81;

	/**
	 * Continues the negative sequence after TYPE_SENDING (-102).
	 */
	public final static int TYPE_DRAFT = -103;

	@Column(name = "messageContent")
	private String messageContent;
	@Column(name = "messageCreateTime")
	private String messageCreateTime;
	@Column(name = "type")
	private int type;
	@Column(name = "ratingScore")
	private int ratingScore;
	@Column(name = "askStockIsRating")
	private int askStockIsRating;
	@Column(name = "askStockQuestionContent")
	private String askStockQuestionContent;
	@Column(name = "askStockAnswerTime")
	private String askStockAnswerTime;
	@Column(name = "askStockQuestionCloseTime")
	private String askStockQuestionCloseTime;
	@Column(name = "askStockQuestionExpireTime")
	private String askStockQuestionExpireTime;
	@Column(name = "askStockQuestionStatus")
	private int askStockQuestionStatus;
	@Column(name = "askStockQuestionScore")
	private int askStockQuestionScore;
	@Column(name = "userId")
	private long userId;
	@Column(name = "lectureId")
	private long lectureId;
	@Column(name = "userLectureMessageId")
	private long userLectureMessageId;
	/**
	 * Defaults to success, so an entity built without an explicit state counts as already sent.
	 */
	@Column(name = "sendState")
	private int sendState = TYPE_SEND_SUCCESS;
	@Column(name = "messageDirection")
	private int messageDirection = RIGHT;
	@Column(name = "messageGroupIndex")
	private int messageGroupIndex;

	public long getUserLectureMessageId() {
		return userLectureMessageId;
	}

	public void setUserLectureMessageId(long userLectureMessageId) {
		this.userLectureMessageId = userLectureMessageId;
	}

	public int getMessageGroupIndex() {
		return messageGroupIndex;
	}

	public void setMessageGroupIndex(int messageGroupIndex) {
		this.messageGroupIndex = messageGroupIndex;
	}

	/**
	 * Only TYPE_SENDING can return true. Elapsed whole seconds are (now - createtime) / 1000, and
	 * the message fails when this is strictly above youxian, which is 120. For example, created at
	 * 1,000,000 ms and checked at 1,121,000 ms gives 121 s, so the state becomes failed and the
	 * method returns true; at 1,120,999 ms it gives 120 s and returns false. The change happens
	 * only in memory, so the caller must save the entity to persist it.
	 */
	public boolean isSendTooLong() {
		if (sendState == TYPE_SENDING) {
			try {
				long now = System.currentTimeMillis();
				// Throws for a null or non-numeric messageCreateTime, which the catch below turns
				// into a failed send.
				long createtime = Long.parseLong(messageCreateTime);
				long send = (now - createtime) / 1000;
				long youxian = 2 * 60;
				if (send > youxian) {
					sendState = TYPE_SEND_FAILED;
					return true;
				}
			} catch (Exception e) {
				sendState = TYPE_SEND_FAILED;
				return true;

			}
		}

		return false;
	}

	public String getMessageCreateTime() {
		return messageCreateTime;
	}

	public void setMessageCreateTime(String messageCreateTime) {
		this.messageCreateTime = messageCreateTime;
	}

	/**
	 * Any parse exception returns messageCreateTime unchanged, which may be null.
	 */
	public String getFormatCreateTime() {
		try {
			long time = Long.parseLong(messageCreateTime);
			return DateTool.getStringfromDateTime(time);
		} catch (Exception e) {
			return messageCreateTime;

		}
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public int getMessageDirection() {
		return messageDirection;
	}

	public void setMessageDirection(int messageDirection) {
		this.messageDirection = messageDirection;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getLectureId() {
		return lectureId;
	}

	public void setLectureId(long lectureId) {
		this.lectureId = lectureId;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAskStockQuestionScore() {
		return askStockQuestionScore;
	}

	public void setAskStockQuestionScore(int askStockQuestionScore) {
		this.askStockQuestionScore = askStockQuestionScore;
	}

	public int getAskStockQuestionStatus() {
		return askStockQuestionStatus;
	}

	public void setAskStockQuestionStatus(int askStockQuestionStatus) {
		this.askStockQuestionStatus = askStockQuestionStatus;
	}

	public String getAskStockQuestionExpireTime() {
		return askStockQuestionExpireTime;
	}

	/**
	 * Same parse-then-fallback pattern as getFormatCreateTime, applied to the expire time.
	 */
	public String getFormatAskStockQuestionExpireTime() {
		try {
			long time = Long.parseLong(askStockQuestionExpireTime);
			return DateTool.getStringfromDateTime(time);
		} catch (Exception e) {
			return askStockQuestionExpireTime;

		}
	}

	public void setAskStockQuestionExpireTime(String askStockQuestionExpireTime) {
		this.askStockQuestionExpireTime = askStockQuestionExpireTime;
	}

	public String getAskStockQuestionCloseTime() {
		return askStockQuestionCloseTime;
	}

	/**
	 * Same parse-then-fallback pattern, applied to the close time.
	 */
	public String getFormatAskStockQuestionCloseTime() {
		try {
			long time = Long.parseLong(askStockQuestionCloseTime);
			return DateTool.getStringfromDateTime(time);
		} catch (Exception e) {
			return askStockQuestionCloseTime;

		}
	}

	public void setAskStockQuestionCloseTime(String askStockQuestionCloseTime) {
		this.askStockQuestionCloseTime = askStockQuestionCloseTime;
	}

	public String getAskStockAnswerTime() {
		return askStockAnswerTime;
	}

	/**
	 * Same parse-then-fallback pattern, applied to the answer time.
	 */
	public String getFormatAskStockAnswerTime() {
		try {
			long time = Long.parseLong(askStockAnswerTime);
			return DateTool.getStringfromDateTime(time);
		} catch (Exception e) {
			return askStockAnswerTime;

		}
	}

	public void setAskStockAnswerTime(String askStockAnswerTime) {
		this.askStockAnswerTime = askStockAnswerTime;
	}

	public String getAskStockQuestionContent() {
		return askStockQuestionContent;
	}

	public void setAskStockQuestionContent(String askStockQuestionContent) {
		this.askStockQuestionContent = askStockQuestionContent;
	}

	public int getAskStockIsRating() {
		return askStockIsRating;
	}

	public void setAskStockIsRating(int askStockIsRating) {
		this.askStockIsRating = askStockIsRating;
	}

	public int getRatingScore() {
		return ratingScore;
	}

	public void setRatingScore(int ratingScore) {
		this.ratingScore = ratingScore;
	}

}
