/*
 * Plain FrameLayout subclass that adds no behaviour of its own; each of its three constructors
 * only passes its arguments through to FrameLayout.
 */
package com.dalmevex.subscribe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 讲师中心顶部区域的容器，按 FrameLayout 排列子视图
 */
public class DragTopLayout extends FrameLayout {

    public DragTopLayout(Context context) {
        super(context);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
