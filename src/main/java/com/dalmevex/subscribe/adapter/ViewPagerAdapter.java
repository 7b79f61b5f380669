/*
 * Serves a fixed list of prepared Views as pager pages. instantiateItem adds the view at a
 * position to the container and returns that view as the page key; isViewFromObject compares the
 * key by identity, and destroyItem removes the view again. A null list counts as zero pages.
 */
package com.dalmevex.subscribe.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以现成的 View 列表作为页面的 PagerAdapter（广告轮播、发现页栏目）
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A page view can still sit in an old pager after the adapter was replaced.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
