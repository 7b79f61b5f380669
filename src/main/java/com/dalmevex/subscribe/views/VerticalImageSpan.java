package com.dalmevex.subscribe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的 ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {
    private Drawable drawable;

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /** ImageSpan loads a resource drawable on every call, so the first one is kept. */
    private Drawable getCachedDrawable() {
        if (drawable == null) {
            drawable = getDrawable();
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getCachedDrawable().getBounds();
        if (fm != null) {
            // The line grows when the image is taller than the text, evenly above and below the
            // text's centre.
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int center = (pfm.ascent + pfm.descent) / 2;
            int half = rect.height() / 2;
            fm.ascent = Math.min(pfm.ascent, center - half);
            fm.descent = Math.max(pfm.descent, center + half);
            fm.top = Math.min(pfm.top, fm.ascent);
            fm.bottom = Math.max(pfm.bottom, fm.descent);
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getCachedDrawable();
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        // y is the baseline; the image's centre goes to the centre of the text.
        int transY = y + (pfm.ascent + pfm.descent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
