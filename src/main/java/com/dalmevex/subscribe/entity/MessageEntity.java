/*
 * Represents one chat message as a row of the messageEntity table, with each field mapped to a
 * column of the same name through the xUtils annotations. Besides plain accessors, it derives
 * values from the stored fields. isSendTooLong ages a message that is still in send state -102 and
 * moves it to -101. getFormatCreateTime turns the creation time into display text. isChanged tells
 * whether another copy of the same user and lecture message differs.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "messageEntity")
public class MessageEntity extends BaseEntity implements Serializable
{

	public long getUserLectureMessageId()
	{
		return userLectureMessageId;
	}

	public void setUserLectureMessageId(long userLectureMessageId)
	{
		this.userLectureMessageId = userLectureMessageId;
	}

	public int getMessageGroupIndex()
	{
		return messageGroupIndex;
	}

	public void setMessageGroupIndex(int messageGroupIndex)
	{
		this.messageGroupIndex = messageGroupIndex;
	}

	public MessageEntity()
	{
		// A new message starts with an unread count of 0 and send state -99, not the int default
		// 0.
		notReadCount = 0;
		sendState = -99;
	}

	// A message still in state -102 after more than 120 seconds is marked -101
	public boolean isSendTooLong()
	{
		if (sendState == -102)
		{
			try
			{
				// messageCreateTime is read as epoch milliseconds and the difference is cut to
				// whole seconds, so a message created 125000 ms ago gives 125 and passes the 120
				// limit. The state change is a side effect of this query, so a second call on the
				// same object returns false.
				long sendToNow = (System.currentTimeMillis() - Long.parseLong(messageCreateTime)) / 1000;
				if (sendToNow > 120)
				{
					sendState = -101;
					return true;
				}
			}
			catch (Exception e)
			{
				// A creation time that is null or not a number cannot be aged, so it counts as
				// timed out as well.
				sendState = -101;
				return true;
			}
		}
		return false;
	}

	// 可能是long 也可能是string
	@Column(name = "messageCreateTime")
	private String messageCreateTime;
	@Column(name = "messageContent")
	private String messageContent;
	@Column(name = "messageDirection")
	private int messageDirection;
	@Column(name = "lectureId")
	private long lectureId;
	@Column(name = "nickname")
	private String nickname;
	@Column(name = "avatarUrl")
	private String avatarUrl;
	@Column(name = "sendState")
	private int sendState;
	@Column(name = "userId")
	private long userId;
	@Column(name = "userLectureMessageId")
	private long userLectureMessageId;

	@Column(name = "notReadCount")
	private int notReadCount;
	@Column(name = "messageGroupIndex")
	private int messageGroupIndex;

	public String getMessageCreateTime()
	{
		return messageCreateTime;
	}

	public void setMessageCreateTime(String messageCreateTime)
	{
		this.messageCreateTime = messageCreateTime;
	}

	public String getFormatCreateTime()
	{
		try
		{
			// Numeric times are formatted by DateTool; anything that throws, including a null
			// time, comes back as the raw string.
			return DateTool.getStringfromDateTime(Long.parseLong(messageCreateTime));
		}
		catch (Exception e)
		{
			return messageCreateTime;
		}

	}

	public String getMessageContent()
	{
		return messageContent;
	}

	public void setMessageContent(String messageContent)
	{
		this.messageContent = messageContent;
	}

	public int getMessageDirection()
	{
		return messageDirection;
	}

	public void setMessageDirection(int messageDirection)
	{
		this.messageDirection = messageDirection;
	}

	public long getLectureId()
	{
		return lectureId;
	}

	public void setLectureId(long lectureId)
	{
		this.lectureId = lectureId;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getAvatarUrl()
	{
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl)
	{
		this.avatarUrl = avatarUrl;
	}

	public int getSendState()
	{
		return sendState;
	}

	public void setSendState(int sendState)
	{
		this.sendState = sendState;
	}

	public long getUserId()
	{
		return userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public int getNotReadCount()
	{
		return notReadCount;
	}

	public void setNotReadCount(int notReadCount)
	{
		this.notReadCount = notReadCount;
	}

	/**
	 * Returns false when the other copy is null, when this copy has no content, or when the user
	 * or lecture ids differ; otherwise it returns true if the message id, content or send state
	 * differ, and a null content on the other side counts as different.
	 */
	public boolean isChanged(MessageEntity message)
	{
		if (message == null || messageContent == null)
		{
			return false;
		}
		if (!(userId == message.getUserId() && lectureId == message.getLectureId()))
		{
			return false;
		}
		if (userLectureMessageId != message.getUserLectureMessageId() || !messageContent.equals(message.getMessageContent())
		        || sendState != message.getSendState())
		{
			return true;
		}
		return false;
	}
}
