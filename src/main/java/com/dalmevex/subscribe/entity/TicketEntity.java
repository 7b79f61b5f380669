/*
 * Holds one ticket's data: name, memo, expiry date, lecturer count, service length and an optional
 * lecture id. It also keeps an int status that the constants and the three isStatus predicates
 * interpret. Setters store values as given with no checks, so a status outside 0 to 2 makes every
 * predicate return false.
 */
package com.dalmevex.subscribe.entity;

/**
 * 课时券实体
 */
public class TicketEntity extends BaseEntity {
    /**
     * Status codes kept in ticketStatus; each isStatus method compares against one of these exact
     * values.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_USED = 1;
    public static final int STATUS_EXPIRED = 2;

    private int ticketId;
    private String ticketName;//课时券名称
    private String ticketMemo;//课时券说明
    /**
     * A new ticket starts as STATUS_NORMAL until setTicketStatus changes it.
     */
    private int ticketStatus = STATUS_NORMAL;
    /**
     * Kept as a plain string; nothing here parses it or moves the status to STATUS_EXPIRED when
     * the date passes.
     */
    private String ticketExpiryDate;//过期日期
    private int ticketLecturerCount;//授课人数
    private int ticketServiceLength;//授课时长

    private int lectureId;//选择讲座id,0,表示没有选择

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getTicketMemo() {
        return ticketMemo;
    }

    public void setTicketMemo(String ticketMemo) {
        this.ticketMemo = ticketMemo;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    /**
     * Accepts any int, including codes that are none of the three constants.
     */
    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public boolean isStatusNormal() {
        return this.ticketStatus == STATUS_NORMAL;
    }

    public boolean isStatusUsed() {
        return this.ticketStatus == STATUS_USED;
    }

    public boolean isStatusExpired() {
        return this.ticketStatus == STATUS_EXPIRED;
    }

    public String getTicketExpiryDate() {
        return ticketExpiryDate;
    }

    public void setTicketExpiryDate(String ticketExpiryDate) {
        this.ticketExpiryDate = ticketExpiryDate;
    }

    public int getTicketServiceLength() {
        return ticketServiceLength;
    }

    public void setTicketServiceLength(int ticketServiceLength) {
        this.ticketServiceLength = ticketServiceLength;
    }

    public int getTicketLecturerCount() {
        return ticketLecturerCount;
    }

    public void setTicketLecturerCount(int ticketLecturerCount) {
        this.ticketLecturerCount = ticketLecturerCount;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }
}
