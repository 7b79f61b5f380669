/*
 * Holds app-wide parameters with usable defaults: a status flag, refresh and read times, the limit
 * on user messages to a lecture, the score range for asking about a stock, and a list of QA time
 * options that is filled in when absent.
 */
package com.dalmevex.subscribe.entity;

public class AppParam {

    public static final int DEFAULT_MAX_SCORE = 500;
    public static final int DEFAULT_LIMIT = 999;
    public static final int DEFAULT_MIN_SCORE = 0;
    public static final int INT_DEFAULT = -1;

    private int dorlavanStatus = 0;
    /**
     * Both times start at -1 until a setter assigns them.
     */
    private long appRefreshTime = -1;
    private int userSendMessageToLectureLimit = DEFAULT_LIMIT;
    private int userAskStockMaxScore = DEFAULT_MAX_SCORE;
    private int userAskStockMinScore = DEFAULT_MIN_SCORE;
    private long appReadTime = -1;

    public long getAppReadTime() {
        return appReadTime;
    }

    public void setAppReadTime(long appReadTime) {
        this.appReadTime = appReadTime;
    }

    public int getUserAskStockMaxScore() {
        return userAskStockMaxScore;
    }

    public void setUserAskStockMaxScore(int userAskStockMaxScore) {
        this.userAskStockMaxScore = userAskStockMaxScore;
    }

    public int getUserSendMessageToLectureLimit() {
        return userSendMessageToLectureLimit;
    }

    public void setUserSendMessageToLectureLimit(int userSendMessageToLectureLimit) {
        this.userSendMessageToLectureLimit = userSendMessageToLectureLimit;
    }

    public long getAppRefreshTime() {
        return appRefreshTime;
    }

    public void setAppRefreshTime(long appRefreshTime) {
        this.appRefreshTime = appRefreshTime;
    }

    public int getDorlavanStatus() {
        return dorlavanStatus;
    }

    public void setDorlavanStatus(int dorlavanStatus) {
        this.dorlavanStatus = dorlavanStatus;
    }

    /**
     * 取回的永远不为空
     */
    public String[] getQaTime() {
        // A null or empty array is replaced by the default list and kept in the field, so later
        // calls return that same array instance.
        if (qaTime == null || qaTime.length < 1) {
            qaTime = new String[]{"1", "2", "3", "4", "5", "6", "7", "24"};
        }
        return qaTime;
    }

    public void setQaTime(String[] qaTime) {
        this.qaTime = qaTime;
    }

    /**
     * Declared after its accessors, but still null until setQaTime or getQaTime assigns it.
     */
    private String[] qaTime;

    public int getUserAskStockMinScore() {
        return userAskStockMinScore;
    }

    public void setUserAskStockMinScore(int userAskStockMinScore) {
        this.userAskStockMinScore = userAskStockMinScore;
    }
}
