/*
 * Starts view animations in two ways: one loaded from an animation resource, with an optional
 * interpolator override and listener, or a linear alpha fade built from two opacities and a
 * duration in milliseconds. In both cases the animation is started on the view before the method
 * returns.
 */
package com.dalmevex.subscribe.tools;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 动画工具类
 * <p/>
 * 针对项目中需要用的动画公共提取出来,方便调用
 *
 */
public class AnimTool {

    /**
     * 加载动画资源并在view上启动
     *
     * @param context
     * @param view
     * @param resid        动画资源ID
     * @param interpolator 加速器 null:不需要使用加速器
     * @param animationListener 动画监听 null:不设置
     */
    public static void setAnimation(Context context, View view, int resid,
                                    Interpolator interpolator, Animation.AnimationListener animationListener) {
        Animation anim = AnimationUtils.loadAnimation(context, resid);
        // A null listener or interpolator is skipped, so the loaded animation keeps whatever it
        // already defines.
        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }

        if (interpolator != null) {
            anim.setInterpolator(interpolator);
        }
        view.startAnimation(anim);
    }

    /**
     * 创建Alpha动画
     *
     * @param view
     * @param begin
     * @param end
     * @param time
     * @return 已启动的动画
     */
    public static AlphaAnimation startAlphaAnimation(View view, float begin,
                                                     float end, int time) {
        // Delegates with a null listener, so no animation callbacks are delivered.
        return startAlphaAnimation(view, begin, end, time, null);
    }

    public static AlphaAnimation startAlphaAnimation(View view, float begin,
                                                     float end, int time, Animation.AnimationListener animationListener) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(begin, end);
        alphaAnimation.setDuration(time);
        // Linear timing changes opacity evenly: a fade from 0 to 1 over 400 ms is at 0.5 after 200
        // ms.
        alphaAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(animationListener);
        return alphaAnimation;
    }

}
