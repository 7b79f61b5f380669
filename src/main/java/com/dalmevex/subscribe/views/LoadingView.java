/*
 * A vertical loading indicator built in code, with an animated image above a line of text and
 * centered within a FrameLayout parent. The animation is kept only when the anim_loading
 * background is an AnimationDrawable. startAnim and stopAnim do nothing without it, or when it is
 * already running or stopped as requested.
 */
package com.dalmevex.subscribe.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavan.subscribe.R;

public class LoadingView extends LinearLayout {

    private ImageView imgView;
    private TextView contentView;
    private AnimationDrawable animation;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Sets FrameLayout params on itself for centering; a parent that assigns its own params
        // when adding this view replaces them.
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);

        imgView = new ImageView(context);
        imgView.setBackgroundResource(R.drawable.anim_loading);
        // If the background is not an AnimationDrawable, animation stays null and the image
        // remains static.
        if (imgView.getBackground() instanceof AnimationDrawable) {
            animation = (AnimationDrawable) imgView.getBackground();
        }
        addView(imgView);

        contentView = new TextView(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Puts a 30px dimension gap between the image and the text.
        params1.topMargin = getResources().getDimensionPixelOffset(
                R.dimen.spacing_30px);
        contentView.setLayoutParams(params1);
        addView(contentView);
    }

    public void setText(String text) {
        contentView.setText(text);
    }

    public void setText(int id) {
        contentView.setText(id);
    }

    public void startAnim() {
        if (animation != null) {
            if (!animation.isRunning()) {
                animation.start();
            }
        }
    }

    public void stopAnim() {
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
            }
        }
    }
}
