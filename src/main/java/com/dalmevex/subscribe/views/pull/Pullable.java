package com.dalmevex.subscribe.views.pull;

/**
 * 可被 PullToRefreshLayout 拉动的内容视图
 */
public interface Pullable {
    /**
     * @return true 表示内容已到顶部，可以下拉刷新
     */
    boolean canPullDown();

    /**
     * @return true 表示内容已到底部，可以上拉加载
     */
    boolean canPullUp();
}
