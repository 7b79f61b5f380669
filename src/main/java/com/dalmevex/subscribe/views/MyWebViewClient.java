/*
 * Adds nothing to WebViewClient; its single constructor only calls the superclass.
 */
package com.dalmevex.subscribe.views;

import android.webkit.WebViewClient;

/**
 * 应用内网页共用的 WebViewClient。页面各自以匿名子类覆写需要的回调
 * (HomeAdActivity, StockDetailActivity)，其余保持系统默认行为。
 */
public class MyWebViewClient extends WebViewClient {

    public MyWebViewClient() {
        super();
    }
}
