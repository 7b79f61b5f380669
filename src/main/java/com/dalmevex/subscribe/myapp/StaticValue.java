package com.dalmevex.subscribe.myapp;

/**
 * 跨页面共享的状态标记
 */
public class StaticValue {

    /**
     * Set when the message detail must reload; StockDetailActivity reloads on its next onResume
     * and clears it.
     */
    public static boolean RefreshMessDetail = false;
}
