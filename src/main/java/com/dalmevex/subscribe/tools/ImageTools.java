package com.dalmevex.subscribe.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.dalmevex.subscribe.myapp.MyAPP;

/**
 * 图片处理工具
 */
public class ImageTools {

    /** Box blur passes; three passes of a box blur come close to a gaussian blur. */
    private static final int BLUR_PASSES = 3;

    /**
     * Bitmap 转 BitmapDrawable, sized for the screen density. Null gives null.
     */
    public static BitmapDrawable BitmapToDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(MyAPP.getContext().getResources(), bitmap);
    }

    /**
     * 在图片上叠加一层颜色: returns a copy of src covered by color (its RGB part) at the given alpha
     * (0-255). add(bitmap, 0, 0x66) darkens the picture with black at 40%. Null gives null.
     */
    public static Bitmap add(Bitmap src, int color, int alpha) {
        if (src == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.argb(alpha & 0xff, Color.red(color), Color.green(color), Color.blue(color)));
        return result;
    }

    /**
     * 模糊处理: blurs with a box blur of the given radius (in pixels), run horizontally and
     * vertically three times. With canReuseInBitmap the pixels of sentBitmap itself are replaced
     * (it must be mutable); otherwise a copy is blurred. Returns null for a null bitmap or a
     * radius below 1.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (sentBitmap == null || radius < 1) {
            return null;
        }
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= 0 || h <= 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < BLUR_PASSES; pass++) {
            // Rows of pixels go into buffer, then the columns of buffer go back into pixels.
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box blur pass along rows (horizontal) or columns. Each output pixel is the mean of the
     * 2 * radius + 1 pixels around it, with the edge pixel repeated past the border. A running sum
     * keeps the cost independent of the radius.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int first = horizontal ? line * w : line;
            int last = first + (length - 1) * step;
            long sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[first + clamp(i, length) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[first + i * step] = ((int) (sa / window) << 24) | ((int) (sr / window) << 16)
                        | ((int) (sg / window) << 8) | (int) (sb / window);
                int outgoing = in[first + clamp(i - radius, length) * step];
                int incoming = in[i + radius + 1 < length ? first + (i + radius + 1) * step : last];
                sa += (incoming >>> 24) - (outgoing >>> 24);
                sr += ((incoming >> 16) & 0xff) - ((outgoing >> 16) & 0xff);
                sg += ((incoming >> 8) & 0xff) - ((outgoing >> 8) & 0xff);
                sb += (incoming & 0xff) - (outgoing & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
