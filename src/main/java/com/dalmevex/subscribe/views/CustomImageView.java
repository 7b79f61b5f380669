/*
 * Draws the image into an offscreen layer and then erases every pixel outside the largest circle
 * centred in the view, so only a round area shows. The layer and the clearing paint are the only
 * state. A zero-sized view is drawn the normal way without a layer. Because the clipping happens
 * only while drawing, a drawable set on the view keeps its full square pixels.
 */
package com.dalmevex.subscribe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按视图内切圆裁剪显示。
 * Only the drawing is clipped; the drawable set on it is kept as it is (callers read the
 * BitmapDrawable back).
 */
public class CustomImageView extends ImageView {
    private final Path circlePath = new Path();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before the first layout the size is 0, and a 0×0 layer would be pointless, so the normal
        // drawing is used.
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        // The CLEAR paint then erases only pixels of this layer, not whatever lies behind the
        // view; restoreToCount puts the rounded result back onto the canvas.
        int layer = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // Everything outside the inscribed circle is cleared.
        circlePath.reset();
        // For example, w=100 and h=60 give a centre of (50, 30) and a radius of 30, so a wide view
        // shows a circle rather than an oval.
        circlePath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // The inverse fill type makes the path cover everything outside the circle, which is the
        // part that gets cleared.
        circlePath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(circlePath, clearPaint);
        canvas.restoreToCount(layer);
    }
}
