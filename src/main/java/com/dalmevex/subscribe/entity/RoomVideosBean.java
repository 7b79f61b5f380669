/*
 * Wraps a list of RoomVideosListBean items; the list stays null until setList is called.
 */
package com.dalmevex.subscribe.entity;

import java.util.List;

public class RoomVideosBean {
    private List<RoomVideosListBean> list;

    public List<RoomVideosListBean> getList() {
        return list;
    }

    public void setList(List<RoomVideosListBean> list) {
        this.list = list;
    }
}
