package com.dalmevex.subscribe.ui.view.higlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalmevex.subscribe.ui.view.higlight.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 新功能引导：在界面上盖一层半透明遮罩，被高亮的控件处挖空，旁边放一张提示布局，点击任意处消失。
 * <p>
 * The overlay is added to the activity's decor view. For each highlight, OnPosCallback.getPos
 * receives the anchor's rectangle (in decor coordinates) and its distances to the right and bottom
 * edges, and fills MarginInfo with where the tip layout goes.
 */
public class HighLight {
    /** 遮罩颜色 */
    private static final int MASK_COLOR = 0xCC000000;

    private final Context mContext;
    private final List<ViewPosInfo> mViewRects = new ArrayList<ViewPosInfo>();
    private HightLightView mHightLightView;

    public HighLight(Context context) {
        mContext = context;
    }

    /**
     * 添加一个高亮控件
     *
     * @param view         被高亮的控件
     * @param decorLayoutId 提示布局
     * @param onPosCallback 计算提示布局的位置
     */
    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback) {
        ViewPosInfo info = new ViewPosInfo();
        info.view = view;
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        mViewRects.add(info);
        return this;
    }

    /**
     * 显示遮罩。Needs an Activity context; does nothing if it is already showing.
     */
    public void show() {
        if (mHightLightView != null || !(mContext instanceof Activity)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        int[] decorLocation = new int[2];
        decor.getLocationInWindow(decorLocation);

        mHightLightView = new HightLightView(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (ViewPosInfo info : mViewRects) {
            int[] location = new int[2];
            info.view.getLocationInWindow(location);
            int left = location[0] - decorLocation[0];
            int top = location[1] - decorLocation[1];
            RectF rectF = new RectF(left, top, left + info.view.getWidth(), top + info.view.getHeight());
            mHightLightView.rects.add(rectF);

            MarginInfo marginInfo = new MarginInfo();
            if (info.onPosCallback != null) {
                info.onPosCallback.getPos(decor.getWidth() - rectF.right, decor.getHeight() - rectF.bottom,
                        rectF, marginInfo);
            }
            L.e("highlight " + rectF + " tip at left=" + marginInfo.leftMargin + " top=" + marginInfo.topMargin);

            View tip = inflater.inflate(info.layoutId, mHightLightView, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) marginInfo.leftMargin;
            lp.topMargin = (int) marginInfo.topMargin;
            lp.rightMargin = (int) marginInfo.rightMargin;
            lp.bottomMargin = (int) marginInfo.bottomMargin;
            // A right or bottom margin places the tip from that edge instead.
            lp.gravity = (marginInfo.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT)
                    | (marginInfo.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
            mHightLightView.addView(tip, lp);
        }
        mHightLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        decor.addView(mHightLightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 移除遮罩 */
    private void remove() {
        if (mHightLightView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mHightLightView.getParent();
        if (parent != null) {
            parent.removeView(mHightLightView);
        }
        mHightLightView = null;
    }

    /**
     * 计算提示布局的位置
     */
    public interface OnPosCallback {
        /**
         * @param rightMargin  高亮控件右边到屏幕右边的距离
         * @param bottomMargin 高亮控件底边到屏幕底边的距离
         * @param rectF        高亮控件的区域
         * @param marginInfo   填入提示布局的边距
         */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** 提示布局的边距 */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    private static class ViewPosInfo {
        View view;
        int layoutId;
        OnPosCallback onPosCallback;
    }

    /** The mask: translucent everywhere except over the highlighted rectangles. */
    private static class HightLightView extends FrameLayout {
        final List<RectF> rects = new ArrayList<RectF>();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HightLightView(Context context) {
            super(context);
            setWillNotDraw(false);
            // The cut-outs are cleared in a software layer of this view only.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(MASK_COLOR);
            for (RectF rect : rects) {
                canvas.drawRect(rect, clearPaint);
            }
        }
    }
}
