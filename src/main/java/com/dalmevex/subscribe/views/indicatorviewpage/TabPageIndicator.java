/*
 * Shows a horizontally scrollable row of TextView tabs, one per adapter page, and keeps it in step
 * with a bound ViewPager. setViewPager registers the listener and builds the tabs. Tapping a tab
 * moves the pager, and onPageSelected marks the matching tab as selected. Each selection posts a
 * scroll that centres that tab. skinSwitched rebuilds every tab so that new TextViews pick up the
 * current theme style, and the selection is kept through selectedIndex.
 */
package com.dalmevex.subscribe.views.indicatorviewpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

/**
 * ViewPager 的文字选项卡：每页一个 TextView，标题取自 adapter 的 getPageTitle。
 * <p>
 * Each tab is a TextView styled by the theme attribute vpiTabPageIndicatorStyle (the activity
 * applies AppTheme_Day/Night_PageIndicatorDefaults); the selected tab is setSelected(true), so a
 * selector background or text colour marks it.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private int selectedIndex;
    /**
     * The pending centring scroll; at most one is queued at a time.
     */
    private Runnable tabSelector;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (viewPager != null) {
                // The tag is the tab's page index, set in buildTabs.
                setCurrentItem((Integer) view.getTag());
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // 选项卡少时平分宽度
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定 ViewPager，并按其 adapter 建立选项卡。
     */
    public void setViewPager(ViewPager view) {
        // Passing the pager that is already bound returns at once, without rebuilding the tabs.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // add, not set: the page's own OnPageChangeListener stays in place
        viewPager.addOnPageChangeListener(this);
        selectedIndex = viewPager.getCurrentItem();
        buildTabs();
    }

    /** 切换到第 item 页，并选中对应选项卡 */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(item);
        // The tab is selected right away. onPageSelected selects it again when the pager's page
        // actually changes.
        selectTab(item);
    }

    /** @return 第 index 个选项卡，不存在时为 null */
    public View getTab(int index) {
        return tabLayout.getChildAt(index);
    }

    /**
     * 换肤后调用：选项卡按当前主题重新生成，背景取 attr bg_vpi。
     */
    public void skinSwitched() {
        int bg = SkinTool.getResId(getContext(), R.attr.bg_vpi);
        // The background is changed only for a positive resource id; otherwise the current one
        // stays.
        if (bg > 0) {
            setBackgroundResource(bg);
        }
        buildTabs();
    }

    private void buildTabs() {
        // All old tabs are dropped first, so a rebuild never doubles them.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext(), null, R.attr.vpiTabPageIndicatorStyle);
            tab.setGravity(Gravity.CENTER);
            tab.setFocusable(true);
            tab.setTag(i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(tabClickListener);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (count > 0) {
            // Keeps the old selection when it still exists; for example, index 5 with 3 pages
            // becomes 2.
            selectTab(Math.min(selectedIndex, count - 1));
        }
        requestLayout();
    }

    private void selectTab(int item) {
        selectedIndex = item;
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = tabLayout.getChildAt(i);
            // Exactly one tab ends up selected; every other tab is cleared.
            boolean selected = i == item;
            tab.setSelected(selected);
            if (selected) {
                scrollToTab(tab);
            }
        }
    }

    /** Scrolls so that the tab sits in the middle, once it has been laid out. */
    private void scrollToTab(final View tab) {
        // A newer selection replaces any scroll still queued, so only the latest tab gets centred.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            @Override
            public void run() {
                // Posted so that it runs after layout, when getLeft and getWidth are valid.
                // Example: a strip 300 wide and a tab at 400 with width 100 scrolls to 300, so the
                // tab spans 400 to 500 inside the visible 300 to 600.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                tabSelector = null;
            }
        };
        post(tabSelector);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A scroll still queued is dropped once the view leaves the window.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    /**
     * Drag progress is not shown; the tabs change only on selection.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
