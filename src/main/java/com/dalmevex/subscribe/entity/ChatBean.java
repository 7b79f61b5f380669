/*
 * Represents one chat message between a user and a lecture author, with its direction, content,
 * creation time in milliseconds and a local send state. The negative send-state constants track a
 * message's life on the device, and isSendTooLong moves a message stuck in sending to failed after
 * two minutes.
 */
package com.dalmevex.subscribe.entity;

import com.dalmevex.subscribe.tools.DateTool;

import java.io.Serializable;

public class ChatBean extends BaseEntity implements Serializable {

    public static final byte LEFT = 1;//author on the left
    public static final byte RIGHT = 0;//user on the right
    public static final int TYPE_SENDING = -102;//just created, user don't know
    public static final int TYPE_SEND_FAILED = -101;//just created send failed
    public static final int TYPE_SEND_SUCCESS = -99;//text、voice、vedio send success and from pick_history 成功
    public static final int TYPE_SEND_SUCCESS_UNKNOW_ID = -100;//pick-pic send success
    public static final int TYPE_DRAFT = -103;//just created,user edited ,current only used for text messages, may not string, such as audio, video,and so on

    private int messageGroupIndex;
    private String messageCreateTime;//timestamp in milliseconds
    private int messageDirection;
    private long lectureId;
    private long userId;
    private long userLectureMessageId;
    private String messageContent;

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

    public boolean isSendTooLong() {

        // Only messages still in TYPE_SENDING are checked; any other state returns false and is
        // left untouched.
        if (sendState == TYPE_SENDING) {
            try {
                long s = System.currentTimeMillis() - Long.parseLong(messageCreateTime);
                // Elapsed milliseconds are cut to whole seconds before the test: 120999 ms gives
                // 120 and is not too long, while 121000 ms gives 121 and marks the message failed.
                s /= 1000;
                if (s > 120) {
                    sendState = TYPE_SEND_FAILED;
                    // The check changes sendState as a side effect, so the failure stays on the
                    // object after this call.
                    return true;
                }
            } catch (Exception e) {
                // An unparsable or null creation time also counts as failed, since Long.parseLong
                // throws.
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

    public String getFormatCreateTime() {
        try {
            return DateTool.getStringfromDateTime(Long.parseLong(messageCreateTime));
        } catch (Exception e) {
            // Falls back to the raw stored string when it is not a number.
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

    /**
     * New messages default to TYPE_SEND_SUCCESS unless a sender sets another state.
     */
    private int sendState = TYPE_SEND_SUCCESS;

}
