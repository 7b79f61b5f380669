/*
 * Lays out a header above the content and a footer below it, and shifts all three by pullDownY +
 * pullUpY. dispatchTouchEvent turns finger moves into damped offsets through onPull, which moves
 * the state from INIT to RELEASE_TO_REFRESH or RELEASE_TO_LOAD. On release the state becomes
 * REFRESHING or LOADING and the listener is called. finish shows the result in DONE, and after
 * RESULT_SHOW_TIME backRunnable slides the offsets back and returns to INIT. State and offsets are
 * changed only on the main thread; the public entry points repost themselves there from other
 * threads.
 */
package com.dalmevex.subscribe.views.pull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlavan.subscribe.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载的容器：头部 + 可拉动的内容（实现 Pullable）+ 尾部。
 * <p>
 * The child holding R.id.state_tv is the header and the child holding R.id.loadstate_tv the
 * footer. When the XML leaves them out, R.layout.pull_refresh_head and R.layout.pull_load_more
 * are inflated. Every other child is content; the first of them answers canPullDown/canPullUp.
 * <p>
 * finish(int): 0 成功, 1 失败, -1 没有更多数据.
 */
public class PullToRefreshLayout extends ViewGroup {
    // 状态
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    // finish() 的结果
    private static final int RESULT_SUCCEED = 0;
    private static final int RESULT_NO_MORE = -1;

    /** How long the result text stays before the header or footer slides back, in ms. */
    private static final int RESULT_SHOW_TIME = 800;
    /**
     * Delay in ms between the steps of the slide-back animation.
     */
    private static final int FRAME_TIME = 10;

    private int state = INIT;
    private OnRefreshListener mListener;

    private View headView;
    private View pullableView;
    private View loadmoreView;

    // 头部
    private View refreshStateView;
    private View refreshingView;
    private TextView refreshStateTextView;
    private TextView refreshTimeTextView;
    // 尾部
    private View loadStateView;
    private View loadingView;
    private TextView loadStateTextView;

    /** Header offset, 0 or more. */
    private float pullDownY = 0;
    /** Footer offset, 0 or less. */
    private float pullUpY = 0;
    /**
     * Finger Y from the previous event, in this view's coordinates.
     */
    private float lastY;
    /** -1 after a second finger went down or up, so the next move only resets lastY. */
    private int events;
    private boolean isTouch = false;
    /**
     * Set once the content has received its CANCEL in the current gesture, so it is sent only
     * once.
     */
    private boolean childCancelled = false;
    /** True while the result of finish() is shown; the header or footer stays put meanwhile. */
    private boolean holdResult = false;

    private boolean pullEnabled = true;
    private boolean pullUpEnabled = true;

    /**
     * 60 dp rounded to pixels (density 1.5 gives 90), used as the trigger distance while the
     * header or footer has no measured height.
     */
    private final int defaultDist;
    private final int touchSlop;
    private final float density;

    /**
     * Bound to the main looper, so every posted runnable, including the reposted public calls,
     * runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Moves the header or footer a step toward where the state wants it, once per frame. */
    private final Runnable backRunnable = new Runnable() {
        @Override
        public void run() {
            // The animation stops without reposting while a finger is down or a result is showing;
            // an UP or releaseResult starts it again through startBack.
            if (isTouch || holdResult) {
                return;
            }
            // While refreshing the header stays open by its own height, and while loading the
            // footer does; in every other state both go back to 0.
            float targetDown = state == REFRESHING ? refreshDist() : 0;
            float targetUp = state == LOADING ? -loadDist() : 0;
            pullDownY = approach(pullDownY, targetDown);
            pullUpY = approach(pullUpY, targetUp);
            requestLayout();
            // The chain ends once both offsets reach their targets. Only a DONE layout that is
            // fully closed returns to INIT, which resets the arrows and texts.
            if (pullDownY == targetDown && pullUpY == targetUp) {
                if (state == DONE && pullDownY == 0 && pullUpY == 0) {
                    changeState(INIT);
                }
            } else {
                handler.postDelayed(this, FRAME_TIME);
            }
        }
    };

    private final Runnable releaseResult = new Runnable() {
        @Override
        public void run() {
            // Clears the hold, then lets the header or footer slide back.
            holdResult = false;
            startBack();
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        defaultDist = (int) (60 * density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildren();
    }

    private void initChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child counts as the header if its subtree holds state_tv; the first match wins and
            // each child is given only one role.
            if (headView == null && child.findViewById(R.id.state_tv) != null) {
                headView = child;
            } else if (loadmoreView == null && child.findViewById(R.id.loadstate_tv) != null) {
                loadmoreView = child;
            } else if (pullableView == null) {
                pullableView = child;
            }
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (headView == null) {
            headView = inflater.inflate(R.layout.pull_refresh_head, this, false);
            // The inflated header is inserted at index 0 and the footer is appended, so the child
            // order matches the vertical order.
            addView(headView, 0);
        }
        if (loadmoreView == null) {
            loadmoreView = inflater.inflate(R.layout.pull_load_more, this, false);
            addView(loadmoreView);
        }
        refreshStateView = headView.findViewById(R.id.state_iv);
        refreshingView = headView.findViewById(R.id.pull_to_refresh_progress);
        refreshStateTextView = (TextView) headView.findViewById(R.id.state_tv);
        refreshTimeTextView = (TextView) headView.findViewById(R.id.state_time);
        loadStateView = loadmoreView.findViewById(R.id.loadstate_iv);
        loadingView = loadmoreView.findViewById(R.id.loading_icon);
        loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
        // Sets the starting arrows and texts for both ends.
        changeState(INIT);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** 下拉、上拉手势的总开关；autoRefresh() 不受影响 */
    public void enabledPull(boolean enabled) {
        pullEnabled = enabled;
    }

    /** 上拉加载（手势和 autoLoad()）的开关 */
    public void enablePullUp(boolean enabled) {
        pullUpEnabled = enabled;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    /**
     * 自动刷新：显示头部并回调 onRefresh(this, true)。正在刷新时不做任何事。
     * May be called from any thread; off the main thread it is posted.
     */
    public void autoRefresh() {
        // Called off the main thread, it reposts itself to the main thread and returns; the same
        // pattern is used in autoLoad and finish.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            });
            return;
        }
        if (state == REFRESHING) {
            return;
        }
        // A result still showing from an earlier finish is dropped, so its delayed release cannot
        // slide the header away during this refresh.
        holdResult = false;
        handler.removeCallbacks(releaseResult);
        // The footer is closed so that only the header is visible; startBack then opens the header
        // to refreshDist.
        pullUpY = 0;
        changeState(REFRESHING);
        startBack();
        if (mListener != null) {
            mListener.onRefresh(this, true);
        }
    }

    /**
     * 自动加载更多：显示尾部并回调 onLoadMore(this, true)。正在刷新或加载、或上拉被关闭时不做任何事。
     */
    public void autoLoad() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    autoLoad();
                }
            });
            return;
        }
        // Unlike autoRefresh, this is also blocked by enabledPull(false).
        if (state == REFRESHING || state == LOADING || !pullEnabled || !pullUpEnabled) {
            return;
        }
        holdResult = false;
        handler.removeCallbacks(releaseResult);
        pullDownY = 0;
        changeState(LOADING);
        startBack();
        if (mListener != null) {
            mListener.onLoadMore(this, true);
        }
    }

    /**
     * 结束刷新或加载
     *
     * @param result 0 成功, 1 失败, -1 没有更多数据
     */
    public void finish(final int result) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish(result);
                }
            });
            return;
        }
        // Only an active refresh or load shows a result; in other states the call just starts the
        // slide back.
        if (state == REFRESHING) {
            hideProgress(refreshingView);
            // The failed icon shows only for result 1. For the text, -1 gives no-more-data, 0
            // gives success, and any other value gives failure.
            showResultIcon(refreshStateView, result == 1 ? R.drawable.pull_refresh_failed
                    : R.drawable.pull_refresh_succeed);
            setText(refreshStateTextView, result == RESULT_NO_MORE ? R.string.no_more_data
                    : result == RESULT_SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
            // The refresh time is updated only on success.
            if (result == RESULT_SUCCEED && refreshTimeTextView != null) {
                refreshTimeTextView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        .format(new Date()));
            }
        } else if (state == LOADING) {
            hideProgress(loadingView);
            showResultIcon(loadStateView, result == 1 ? R.drawable.pull_load_failed
                    : R.drawable.pull_load_succeed);
            setText(loadStateTextView, result == RESULT_NO_MORE ? R.string.no_more_data
                    : result == RESULT_SUCCEED ? R.string.load_succeed : R.string.load_fail);
        } else {
            startBack();
            return;
        }
        // DONE with holdResult set freezes backRunnable. Removing releaseResult first means a
        // second finish restarts the 800 ms wait instead of queuing a second release.
        changeState(DONE);
        holdResult = true;
        handler.removeCallbacks(releaseResult);
        handler.postDelayed(releaseResult, RESULT_SHOW_TIME);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a content child, touches go straight to the normal dispatch.
        if (pullableView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                events = 0;
                isTouch = true;
                childCancelled = false;
                // Stopping the slide back lets the finger take the header or footer where it
                // currently is.
                handler.removeCallbacks(backRunnable);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // getY reports the first pointer, which can change when fingers come and go. The
                // next move therefore only re-reads lastY, so the change does not become a jump.
                events = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (events == 0) {
                    // The finger distance is divided by the damping, so at rest a 30 px move
                    // shifts the header by 15 px.
                    onPull((ev.getY() - lastY) / resistance());
                } else {
                    events = 0;
                }
                lastY = ev.getY();
                // pullDownY - pullUpY is the total offset, since pullUpY is never positive. Past
                // the touch slop the move is consumed here and no longer reaches the children.
                if (pullDownY - pullUpY > touchSlop) {
                    // 拉动中：内容视图收到一次 CANCEL，之后的移动不再交给它
                    if (!childCancelled) {
                        childCancelled = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // The content gets a CANCEL so it drops its own press or scroll. The
                        // parent is then told not to intercept, so a scrolling parent cannot take
                        // the gesture.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                // Only a release past the threshold starts a refresh or load. Any other release
                // lets startBack close the header or footer.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this, false);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this, false);
                    }
                }
                startBack();
                break;
            default:
                break;
        }
        // Events that are not consumed, including UP and CANCEL, still reach the children.
        super.dispatchTouchEvent(ev);
        // Always true, so the moves of a gesture that nothing inside takes still arrive here.
        return true;
    }

    /** Applies a finger move of dy (already damped) to the header or the footer. */
    private void onPull(float dy) {
        // Pulling down continues while the header is open. A new down pull needs a downward move,
        // a closed footer, pulling enabled, no load running and content at its top. Up is checked
        // only when down is false, so the two never move together.
        boolean down = pullDownY > 0
                || (dy > 0 && pullUpY == 0 && pullEnabled && state != LOADING && canContentPullDown());
        boolean up = !down && (pullUpY < 0
                || (dy < 0 && pullDownY == 0 && pullEnabled && pullUpEnabled && state != REFRESHING
                && canContentPullUp()));
        if (!down && !up) {
            return;
        }
        // Pulling again while a result shows ends the hold and resets the texts for the new pull.
        if (state == DONE) {
            holdResult = false;
            handler.removeCallbacks(releaseResult);
            changeState(INIT);
        }
        // Offsets are capped at the layout's height; before the first measure there is no cap.
        float max = getMeasuredHeight() > 0 ? getMeasuredHeight() : Float.MAX_VALUE;
        if (down) {
            pullDownY = Math.min(Math.max(pullDownY + dy, 0), max);
            // With a 120 px header, reaching 120 switches to release-to-refresh, and dropping back
            // below 120 returns to INIT before release.
            if (state == INIT && pullDownY >= refreshDist()) {
                changeState(RELEASE_TO_REFRESH);
            } else if (state == RELEASE_TO_REFRESH && pullDownY < refreshDist()) {
                changeState(INIT);
            }
        } else {
            pullUpY = Math.max(Math.min(pullUpY + dy, 0), -max);
            if (state == INIT && -pullUpY >= loadDist()) {
                changeState(RELEASE_TO_LOAD);
            } else if (state == RELEASE_TO_LOAD && -pullUpY < loadDist()) {
                changeState(INIT);
            }
        }
        requestLayout();
    }

    /** 阻尼：拉得越远越难拉 */
    private float resistance() {
        int h = getMeasuredHeight();
        if (h <= 0) {
            return 2f;
        }
        // Damping grows with the total offset. With a height of 1000 and an offset of 250 it is 2
        // + 1 = 3, so a 30 px move adds 10 px.
        return 2f + 4f * (pullDownY - pullUpY) / h;
    }

    private boolean canContentPullDown() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullDown();
        }
        // Content that does not implement Pullable counts as at its top when it cannot scroll up
        // any further.
        return !ViewCompat.canScrollVertically(pullableView, -1);
    }

    private boolean canContentPullUp() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullUp();
        }
        return !ViewCompat.canScrollVertically(pullableView, 1);
    }

    private int refreshDist() {
        int h = headView != null ? headView.getMeasuredHeight() : 0;
        // The trigger distance is the header's measured height, or defaultDist before the header
        // has been measured.
        return h > 0 ? h : defaultDist;
    }

    private int loadDist() {
        int h = loadmoreView != null ? loadmoreView.getMeasuredHeight() : 0;
        return h > 0 ? h : defaultDist;
    }

    /**
     * Each step covers 30% of the remaining distance, but at least 2 dp, and the value snaps to
     * the target once it is within one step. With density 2, going from 100 to 0 gives 70, 49,
     * 34.3 and so on until the gap is 4 px or less.
     */
    private float approach(float current, float target) {
        float distance = target - current;
        float step = Math.max(Math.abs(distance) * 0.3f, 2 * density);
        if (Math.abs(distance) <= step) {
            return target;
        }
        return current + (distance > 0 ? step : -step);
    }

    private void startBack() {
        // Removing the runnable first keeps a single animation chain running.
        handler.removeCallbacks(backRunnable);
        handler.post(backRunnable);
    }

    private void changeState(int to) {
        // The state is always stored; DONE leaves the views as finish set them.
        state = to;
        switch (to) {
            case INIT:
                hideProgress(refreshingView);
                // The arrows rest at rotation 0 in INIT and turn to 180 once past the threshold.
                showArrow(refreshStateView, R.drawable.pull_icon_big, 0);
                setText(refreshStateTextView, R.string.pull_to_refresh);
                hideProgress(loadingView);
                showArrow(loadStateView, R.drawable.pull_up_icon_big, 0);
                setText(loadStateTextView, R.string.pullup_to_load);
                break;
            case RELEASE_TO_REFRESH:
                showArrow(refreshStateView, R.drawable.pull_icon_big, 180);
                setText(refreshStateTextView, R.string.release_to_refresh);
                break;
            case REFRESHING:
                if (refreshStateView != null) {
                    // The arrow is hidden while the progress view spins in its place.
                    refreshStateView.setVisibility(View.GONE);
                }
                showProgress(refreshingView);
                setText(refreshStateTextView, R.string.refreshing);
                break;
            case RELEASE_TO_LOAD:
                showArrow(loadStateView, R.drawable.pull_up_icon_big, 180);
                setText(loadStateTextView, R.string.release_to_load);
                break;
            case LOADING:
                if (loadStateView != null) {
                    loadStateView.setVisibility(View.GONE);
                }
                showProgress(loadingView);
                setText(loadStateTextView, R.string.loading);
                break;
            default:
                // DONE: finish() has already set the result
                break;
        }
    }

    private static void setText(TextView view, int resId) {
        if (view != null) {
            view.setText(resId);
        }
    }

    private static void showArrow(View view, int drawable, float rotation) {
        if (view == null) {
            return;
        }
        // A state view that is not an ImageView keeps its own drawable but is still rotated and
        // shown.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawable);
        }
        view.setRotation(rotation);
        view.setVisibility(View.VISIBLE);
    }

    private static void showResultIcon(View view, int drawable) {
        showArrow(view, drawable, 0);
    }

    private void showProgress(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // A ProgressBar animates itself; any other view gets the rotating animation.
        if (!(view instanceof ProgressBar)) {
            view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotating));
        }
    }

    private static void hideProgress(View view) {
        if (view == null) {
            return;
        }
        // The animation is cleared before hiding so the rotation does not keep running.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child is measured against the layout's full size according to its own layout
        // params; a MATCH_PARENT content child therefore fills the layout.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A positive offset moves everything down to reveal the header, and a negative one moves
        // everything up to reveal the footer.
        int offset = (int) (pullDownY + pullUpY);
        int contentHeight = pullableView != null ? pullableView.getMeasuredHeight() : getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == headView) {
                // The header sits just above the content's top. At offset 0 with a 120 px header
                // it spans -120 to 0 and is out of sight.
                child.layout(0, offset - h, w, offset);
            } else if (child == loadmoreView) {
                // The footer starts right below the content's bottom edge, so it comes into view
                // only as the offset goes negative.
                child.layout(0, offset + contentHeight, w, offset + contentHeight + h);
            } else {
                // The content, and any extra child, is placed at the offset from the top.
                child.layout(0, offset, w, offset + h);
            }
        }
    }

    /**
     * 刷新、加载回调。isAuto 为 true 表示由 autoRefresh()/autoLoad() 发起，false 表示由手势发起。
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean isAuto);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean isAuto);
    }
}
