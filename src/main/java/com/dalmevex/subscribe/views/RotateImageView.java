/*
 * Draws its image turned about the view centre by the angle last given to setDegree. setDegree
 * stores the angle and asks for a redraw, and onDraw applies the rotation only around the
 * superclass drawing.
 */
package com.dalmevex.subscribe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可按角度旋转绘制的 ImageView（讲师中心下拉时的转圈图标）
 */
public class RotateImageView extends ImageView {
    private int degree = 0;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置旋转角度，围绕视图中心顺时针
     */
    public void setDegree(int degree) {
        // Java's remainder keeps the sign, so 450 becomes 90 and -450 becomes -90.
        this.degree = degree % 360;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore confine the rotation to this image; the canvas is back to normal for
        // anything drawn after it.
        canvas.save();
        canvas.rotate(degree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
