/*
 * List view whose header stretches while the user drags down and springs back to its measured
 * height when the finger lifts. setHeadView must be called first; until then touches go straight
 * to the list. dispatchTouchEvent resizes the header during the drag and starts a Scroller on
 * release. computeScroll applies the Scroller's positions frame by frame, and when a long enough
 * pull ends it calls setOnRefresh. onRefreshComplete clears the flags so that a later pull can
 * refresh again.
 */
package com.dalmevex.subscribe.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Scroller;

import com.dalmevex.subscribe.views.pull.PullableListView;

public class PullToReboundListView extends PullableListView {
	// 开始高度
	private int heightStart = 0;
	// 手指抬起后做动画回弹了
	boolean absorbed = false;
	// 头部初始测量高度
	private int headHeight = 0;
	// 头部宽度（屏幕宽度）
	private int headWidth = 0;
	// 上、下滑动手势，依靠移动时偏移下标的变化
	private float directionY = 0;

	private float downY;
	private boolean readyToRefresh = false;
	private boolean isRefreshing = false;

	private Scroller mScoller;
	private int mTouchslop;
	private float preMoveY = 0;
	private View headView;

	private OnRefreshListener refreshListener;

	private OnRefreshScrollingListener refreshScrollingListener;

	public PullToReboundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchslop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScoller = new Scroller(context);
	}

	public PullToReboundListView(Context context) {
		this(context, null);
	}

	/**
	 * The header's natural height becomes both headHeight and heightStart, the height the rebound
	 * returns to. The context is cast to Activity, so this view must be created with an Activity
	 * context.
	 */
	public void setHeadView(View view) {
		headView = view;
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int width = getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		// A positive fixed height is measured exactly; wrap or match heights are measured without
		// a limit, so the header reports the height of its own content.
		view.measure(width, height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec
				.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = view.getMeasuredHeight();
		heightStart = headHeight;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		headWidth = dm.widthPixels;

		// The threshold is three sixteenths of the screen height: 1920 * 3 / 16 = 360 pixels. The
		// field is static, so the most recent call from any instance sets it.
		CALLBACK_HEIGHT = dm.heightPixels * 3 / 16;
	}

	// 下拉超过此距离执行刷新操作
	private static int CALLBACK_HEIGHT = 500;
	private static Handler mhandler = new Handler();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Cleared on every event, so a new touch during the rebound drops a refresh that was armed
		// on the previous release.
		readyToRefresh = false;
		if (headView == null)
			return super.dispatchTouchEvent(ev);
		if (!mScoller.isFinished()) {
			mScoller.abortAnimation();
		}
		float curX = ev.getX();
		float curY = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScoller.isFinished()) {
					mScoller.abortAnimation();
				}
				absorbed = false;
				downY = curY;
				preMoveY = curY;
				break;
			case MotionEvent.ACTION_MOVE:
				int d = (int) (curY - downY);
				directionY = curY - preMoveY;
				preMoveY = curY;
				Log.e("", "directionY=" + directionY);
				// When the header is at its resting height and the finger moves up or stays still,
				// or when the header has scrolled off the top, the list scrolls normally.
				if ((headView.getHeight() <= headHeight && directionY <= 0) || headView.getTop() < 0) {
					absorbed = false;
					Log.e("", "absorbed");
					return super.dispatchTouchEvent(ev);
				}
				if (Math.abs(d) >= mTouchslop) {
					// Once the drag passes the touch slop, the list gets a cancel copy of the
					// event, so it drops its own press and scroll handling while the header
					// stretches.
					MotionEvent event_cancel = MotionEvent.obtain(ev);
					event_cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(event_cancel);
				}
				// The header grows by 40% of the distance from the down point, so a 300 pixel drag
				// adds 120 pixels; upward drags are clamped to the resting height.
				int slideOffset = (int) ((double) d * 0.4);
				int newHeight = headHeight + slideOffset;
				if (newHeight < headHeight)
					newHeight = headHeight;
				headView.setLayoutParams(new AbsListView.LayoutParams(headWidth, newHeight));
				if (refreshScrollingListener != null) {
					refreshScrollingListener.onRefreshScrolling(curX, curY, directionY, slideOffset);
				}
				absorbed = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (absorbed) {

					// 带弹回到初始位置
					mScoller.startScroll(headView.getLeft(), headView.getBottom(), -headView.getLeft(), heightStart
							- headView.getBottom(), 400);

					// When the header is stretched, this second startScroll replaces the 400 ms
					// rebound with a 200 ms one. The refresh is armed when the header stands more
					// than CALLBACK_HEIGHT above heightStart; for example, a height of 600 against
					// 200 with a 360 threshold arms it.
					if (headView.getHeight() != heightStart && absorbed) {
						if (headView.getHeight() - heightStart > CALLBACK_HEIGHT) {
							readyToRefresh = true;

						}
						// 带弹回到初始位置
						mScoller.startScroll(headView.getLeft(), headView.getBottom(), -headView.getLeft(),
								heightStart - headView.getBottom(), 200);
					}
				}
				return super.dispatchTouchEvent(ev);
		}
		if (absorbed) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScoller.computeScrollOffset()) {
			int x = mScoller.getCurrX();
			int y = mScoller.getCurrY();
			boolean isFinished = mScoller.isFinished();
			System.out.println("rotate isFinished " + isFinished + "  y=" + y);
			if (refreshScrollingListener != null) {
				refreshScrollingListener.onRefreshScrolling(x, y, -1, isFinished ? -1 : y);
			}
			// The Scroller's y runs from the header's bottom to heightStart and is used directly
			// as the header height; listeners get -1 as the direction, and -1 as the offset on the
			// last frame.
			headView.setLayoutParams(new AbsListView.LayoutParams(headView.getWidth(), y));
			if (isFinished) {
				if (readyToRefresh) {
					setOnRefresh(false);
				}
			}
		}
	}

	/**
	 * 自动刷新
	 */
	public void autoRefresh() {

		setOnRefresh(true);
	}

	public void setOnRefresh(boolean autoRefresh) {

		// No refresh starts while one is running or while isLoading is set, and the flag is raised
		// only when a listener exists.
		if (!isRefreshing && !isLoading) {
			if (refreshListener != null) {
				isRefreshing = true;
				refreshListener.onRefresh(autoRefresh);
			}
		}
	}

	public void onRefreshComplete() {

		// The flags are reset through the shared static handler, after the messages already queued
		// on it, not at once.
		mhandler.post(new Runnable() {

			@Override
			public void run() {
				isRefreshing = false;
				readyToRefresh = false;
			}
		});

	}

	public interface OnRefreshListener {
		public void onRefresh(boolean isRefreshing);
	}

	public interface OnRefreshScrollingListener {
		public void onRefreshScrolling(float curX, float curY, float directionY, int slideOffset);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnRefreshScrollingListener(OnRefreshScrollingListener refreshScrollingListener) {
		this.refreshScrollingListener = refreshScrollingListener;
	}

	@Override
	public boolean canPullDown() {

		return false;
	}

	boolean isLoading = false;

}
