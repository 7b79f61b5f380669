/*
 * Carries the native-page request that parseOpenViewInfo builds. Every field except skipCount
 * starts as null or 0, so an unparsed request has type 0.
 */
package com.dalmevex.subscribe.JS;

/**
 * 网页请求打开原生页面（BTNVOpenViewCallBack）的参数。type 为页面类型，
 * 其余参数按类型使用：11/13 用 url、needlogin、skipCount，1 用 lecturerId，3 用 lecturerId 与 lecturerName。
 */
public class OpenJson {

    /**
     * 0 when the callback omitted type or could not be parsed.
     */
    private int type;
    /** "1" 表示打开的网页需要登录；未给出时为 null */
    private String needlogin;
    /**
     * Read from data first, then from the top level.
     */
    private String url;
    /** 网页关闭时一并退出的页面数，未给出时为 1 */
    private int skipCount = 1;
    /**
     * Accepted under lecturerId or lecturerid, checked in data before the top level.
     */
    private String lecturerId;
    private String lecturerName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNeedlogin() {
        return needlogin;
    }

    public void setNeedlogin(String needlogin) {
        this.needlogin = needlogin;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }
}
