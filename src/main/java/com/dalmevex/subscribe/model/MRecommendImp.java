/*
 * Contract for loading the recommendation list and checking whether every entry has been read.
 */
package com.dalmevex.subscribe.model;

public interface MRecommendImp {
    /**
     * 请求数据
     */
    public void getRecommendList();

    public boolean isAllReaded();
}
