/*
 * Hosts a two-tab pager whose pages are the full list page and the paid VIP page, with a
 * TabPageIndicator bound to the same ViewPager. The adapter records each page fragment in the
 * fragments array, both when it creates one and when the child FragmentManager hands back an
 * existing one. The host uses those references to forward events: resuming or being reshown calls
 * onCurrentPageShow on the paid page, and a repeated tab click calls toTop on whichever page is
 * visible. onCreateView must run first, because it allocates the array these forwards read.
 */
package com.dalmevex.subscribe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.views.indicatorviewpage.TabPageIndicator;
import com.dorlavan.subscribe.R;

/**
 * 金囊页：“全部”和“已购VIP”两个选项卡
 */
public class JNFrg extends BaseFragment implements Subscriber {
	/**
	 * The length (2) sets the page count and the modulus that maps a pager position to a slot,
	 * e.g. position 1 gives 1 % 2 = 1, the paid page.
	 */
	private static final int[] titlesID = new int[] { R.string.all_follows, R.string.paid_follows };
	private ViewPager recommandVPager;
	private TabPageIndicator indicator;
	/**
	 * Slot 0 holds the full list page and slot 1 the paid page; each slot stays null until the
	 * adapter creates or restores that page.
	 */
	private BaseFragment[] fragments = null;//全部、已购VIP
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.frg_jn, container, false);
		recommandVPager = (ViewPager) root.findViewById(R.id.vp_my_follow);
		indicator = (TabPageIndicator) root.findViewById(R.id.vp_indicator);
		// Reallocated on every view creation, so references from an earlier view are dropped and
		// instantiateItem refills them.
		fragments = new BaseFragment[titlesID.length];
		// The child fragment manager ties the pages to this fragment's lifecycle.
		recommandVPager.setAdapter(new FollowAdapter(getChildFragmentManager()));
		indicator.setViewPager(recommandVPager);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {}

	class FollowAdapter extends FragmentPagerAdapter{

		public FollowAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position % JNFrg.titlesID.length) {
			case 0:
				fragments[0] = new JNAllFrg();
				break;
			case 1:
				fragments[1] = new JNPaidFrg();
			default:
				break;
			}
			return fragments[position % titlesID.length];
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter may return a fragment its manager already holds without calling
			// getItem, so recording the result here keeps the slot filled either way.
			Object item = super.instantiateItem(container, position);
			fragments[position % titlesID.length] = (BaseFragment) item;
			return item;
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
	public void onAppSkinSwitched() {
		//未添加到Activity时不处理
		if(!isAdded()){
			return;
		}
		indicator.skinSwitched();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, whichever tab is showing, so the paid page can apply a refresh it
		// has deferred.
		if(fragments != null && null != fragments[1]){
			((JNPaidFrg)fragments[1]).onCurrentPageShow();
		}
	}
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden && recommandVPager != null){
			// Only the paid tab (index 1) has deferred work to run when this fragment becomes
			// visible again.
			switch (recommandVPager.getCurrentItem()) {
			case 1:
				if(fragments != null && null != fragments[1]){
					((JNPaidFrg)fragments[1]).onCurrentPageShow();
				}
				break;
			default:
				break;
			}
		}
	}

	//选项卡被重复点击时调用
	public void repeatClick() {
		// Forwards to the visible page only, and skips a page that has not been instantiated yet.
		if(recommandVPager != null){
			if(recommandVPager.getCurrentItem() == 0){
				if(fragments[0] != null){
					((JNAllFrg)fragments[0]).toTop();
				}
			}else if(recommandVPager.getCurrentItem() == 1){
				if(fragments[1] != null){
					((JNPaidFrg)fragments[1]).toTop();
				}
			}
		}
	}
}
