package com.dalmevex.subscribe.views.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可下拉刷新、上拉加载的 WebView
 */
public class PullableWebView extends WebView implements Pullable {

    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The page is at the top when it is not scrolled. */
    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    /** The page is at the bottom when the scrolled distance reaches the content's end. */
    @SuppressWarnings("deprecation")
    @Override
    public boolean canPullUp() {
        return getScrollY() >= getContentHeight() * getScale() - getMeasuredHeight();
    }
}
