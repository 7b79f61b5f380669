/*
 * Database row, mapped through xUtils annotations, for the appConfigure table, which stores the
 * login token along with the jpushId, xmId and hwId values. APPGlobal loads it through
 * DBTool.getAppConfig and falls back to a new empty instance when none is stored.
 */
package com.dalmevex.subscribe.myapp;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * app配置
 */
@Table(name = "appConfigure")
public class AppConfigure {
    /**
     * Primary key that the database generates on insert.
     */
    @Column(name = "ID", isId = true, autoGen = true)
    private int id;
    @Column(name = "token")
    private String token;
    @Column(name = "jpushId")
    private String jpushId;
    @Column(name = "xmId")
    private String xmId;
    @Column(name = "hwId")
    private String hwId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getJpushId() {
        return jpushId;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public String getXmId() {
        return xmId;
    }

    public void setXmId(String xmId) {
        this.xmId = xmId;
    }

    public String getHwId() {
        return hwId;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }
}
