/*
 * Shows the lecturer screen as two tabbed pages, followed lecturers and not-followed lecturers, in
 * a ViewPager tied to a TabPageIndicator, and logs a statistics event each time the page changes.
 * onCreate sets the theme, inflates the layout, then runs initView and initData. The adapter fills
 * the shared fragments array as the pager asks for pages, so the activity can reach each page
 * later. A follow event from onSubscribeReceived sets subscriberChanged, and the next onResume
 * reloads the current page and clears the flag. A trigger with key 0 from a page moves to the
 * second tab and refreshes it.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.fragment.BaseFragment;
import com.dalmevex.subscribe.fragment.FollowedLecturesFrg;
import com.dalmevex.subscribe.fragment.UnFollowLecturesFrg;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.indicatorviewpage.TabPageIndicator;
import com.dorlavan.subscribe.R;

/**
 * 我的讲师页面 </br>
 * <p/>
 * 包括已关注 和 未关注 两个页面 </br>
 * <p/>
 */
public class MyLecActivity extends BaseFragmentActivity implements
        BaseFragment.OnFragmentTriggerdListener {
    
    /**
     * Tab title resources; the array length sets the page count, the size of fragments and the
     * modulo used in the adapter, with index 0 the followed page and index 1 the not-followed
     * page.
     */
    private static final int[] titlesID = new int[]{R.string.my_lecture,
            R.string.unfollow};
    /**
     * Filled by FollowAdapter.getItem; an entry stays null until the pager has asked for that
     * page.
     */
    private BaseFragment[] fragments = null;
    private ViewPager recommandVPager;

    private ImageButton backIBtn;
    private ImageButton searchIBtn;
    private TabPageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout inflated next gets the day or night indicator
        // style chosen from nightView.
        APPGlobal.setTheme(this, R.style.AppTheme_Day_PageIndicatorDefaults, R.style.AppTheme_Night_PageIndicatorDefaults, nightView);
        setContentView(R.layout.act_mylec);
        // initView must run first, because initData uses recommandVPager and indicator, which it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        // 初始化 标题栏 标题
        ((TextView) findViewById(R.id.tv_title)).setText("讲师");

        backIBtn = (ImageButton) findViewById(R.id.ib_left);
        backIBtn.setOnClickListener(this);
        searchIBtn = (ImageButton) findViewById(R.id.ib_right);
        searchIBtn.setImageResource(R.drawable.ic_search);
        searchIBtn.setVisibility(View.VISIBLE);
        searchIBtn.setOnClickListener(this);
        recommandVPager = (ViewPager) findViewById(R.id.vp_my_lecture);
        indicator = (TabPageIndicator) findViewById(R.id.vp_indicator);
    }

    private void initData() {

        fragments = new BaseFragment[titlesID.length];

        recommandVPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int position) {

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1,
                                               int arg2) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Each case passes the name of the page now shown first and the page just
                        // left second, so switching to position 1 logs UnFollowLecturesFrg before
                        // FollowedLecturesFrg.
                        switch (position) {
                            case 0:
                                APPGlobal.DataStatistics(context, eventUI(
                                        getString(R.string.FollowedLecturesFrg),
                                        getString(R.string.UnFollowLecturesFrg)));
                                break;
                            case 1:
                                APPGlobal.DataStatistics(context, eventUI(
                                        getString(R.string.UnFollowLecturesFrg),
                                        getString(R.string.FollowedLecturesFrg)));
                                break;
                        }
                    }
                });

        FollowAdapter adpater = new FollowAdapter(getSupportFragmentManager());
        recommandVPager.setAdapter(adpater);

        // Bound after setAdapter, so the indicator can read the page count and titles from the
        // adapter.
        indicator.setViewPager(recommandVPager);


        Intent intent = getIntent();
        if (intent != null) {
            // The optional "to" extra picks the starting tab and defaults to 0; values outside
            // 0..1, such as 2 or -1, are ignored and the first tab stays selected.
            int to = intent.getIntExtra("to", 0);
            if (to >= 0 && to < titlesID.length) {
                recommandVPager.setCurrentItem(to);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only acts after a follow change; the current page is resumed and told its data changed,
        // then the flag is cleared so later resumes skip this.
        if (subscriberChanged) {
            fragments[recommandVPager.getCurrentItem()].onResume();
            int index = recommandVPager.getCurrentItem();
            if (fragments[index] != null)
                fragments[index].onDataChanged(0, null);
            subscriberChanged = false;
        }
    }

    /**
     * Does not call super, so this activity writes no instance state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, R.style.AppTheme_Day_PageIndicatorDefaults, R.style.AppTheme_Night_PageIndicatorDefaults, nightView);
        int resId = SkinTool.getResId(context, R.attr.bg_navigation);
        // Backgrounds are replaced only when the skin attribute resolved to a positive resource
        // id.
        if (resId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
            findViewById(R.id.layout_navigation_top).setBackgroundResource(resId);
        }
        indicator.skinSwitched();
    }

    class FollowAdapter extends FragmentPagerAdapter {

        public FollowAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a fresh fragment and records it in fragments before returning it;
            // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
            // that position yet.
            switch (position % titlesID.length) {
                case 0:
                    fragments[0] = new FollowedLecturesFrg();
                    break;
                case 1:
                    fragments[1] = new UnFollowLecturesFrg();
                    break;
            }
            return fragments[position % titlesID.length];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(titlesID[position % titlesID.length]);
            }

        @Override
        public int getCount() {
            return titlesID.length;
            }

        }

    @Override
    public void onClick(View v) {
        if (v == searchIBtn) {
            Intent intent = SearchActivity.newIntent(context);
            startActivity(intent);
        } else if (v == backIBtn) {
            back();
        }

    }

    @Override
    public void onFragmentTriggerd(int key, Bundle args) {
        // Key 0 selects the not-followed tab through the indicator and refreshes that page; the
        // cast relies on slot 1 holding an UnFollowLecturesFrg, as getItem sets it.
        switch (key) {
            case 0:
                if (fragments != null && fragments.length > 1) {
                    indicator.setCurrentItem(1);
                    UnFollowLecturesFrg unFrag = (UnFollowLecturesFrg) fragments[1];
                    unFrag.onRefresh();
                }
                break;
        }
    }

    @Override
    public void onSubscribeReceived(int subWhat, Message msg) {
        super.onSubscribeReceived(subWhat, msg);
        switch (subWhat) {
            case EventType.TYPE_FOLLOW:
                // Only marks the change; the reload waits for the next onResume.
                subscriberChanged = true;
                break;
        }
    }
}
