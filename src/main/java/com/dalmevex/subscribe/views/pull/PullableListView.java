package com.dalmevex.subscribe.views.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty list, or a list whose first row is shown with its top edge inside the view, is at
     * the top. A list not laid out yet counts as being at the top.
     */
    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        if (getFirstVisiblePosition() == 0) {
            View first = getChildAt(0);
            return first == null || first.getTop() >= 0;
        }
        return false;
    }

    /**
     * An empty list, or a list whose last row is shown with its bottom edge inside the view, is at
     * the bottom.
     */
    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        int last = getLastVisiblePosition();
        if (last == getCount() - 1) {
            View lastView = getChildAt(last - getFirstVisiblePosition());
            return lastView == null || lastView.getBottom() <= getMeasuredHeight();
        }
        return false;
    }
}
