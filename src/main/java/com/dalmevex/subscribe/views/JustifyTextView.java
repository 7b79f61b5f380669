/*
 * Draws its text one character at a time and starts a new line when the next character does not
 * fit. The usable width is the parent's measured width minus this view's padding and margins.
 * Characters above 0x7f, apart from five listed full-width punctuation marks, get an extra Spacing
 * after them. On the first draw after construction or myInvalidate, it sets its own height from
 * the number of lines drawn.
 */
package com.dalmevex.subscribe.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorlavan.subscribe.R;

public class JustifyTextView extends TextView {
    private static final String NameSpace = "http://com.cf1318.control.JustifyTextView";
    private String text;
    private float textSize;
    private int textColor;
    private float textShowWidth;
    private float marginLeft, marginRight;
    private float paddingLeft, paddingRight;

    private Paint paint1 = new Paint();
    private Paint paintColor = new Paint();
    private float Spacing = 0;
    private float LineSpacing = 1.3f;
    /**
     * False until onDraw has set the height; myInvalidate clears it again.
     */
    private boolean isDrawed = false;
    private int mMaxLines = 0;
    private int mMinLines = 0;

    /**
     * Built in code, mMaxLines and mMinLines stay 0, so the line count used for the height is not
     * clamped.
     */
    public JustifyTextView(Context context, float pointFontSize, int fontColor, float paddingLeft,
                           float paddingRight, float marginLeft, float marginRight) {
        super(context);
        textSize = pointFontSize;
        textColor = fontColor;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        paint1.setTextSize(pointFontSize);
        paint1.setColor(fontColor);
        paint1.setAntiAlias(true);
        paintColor.setAntiAlias(true);
        paintColor.setTextSize(pointFontSize);
        isDrawed = false;
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.JustifyTextView);
        if (a != null) {
            // Indexes 0 and 1 of the styleable are read as the max and min line counts, 0 when
            // absent.
            mMaxLines = a.getInt(0, 0);
            mMinLines = a.getInt(1, 0);
            a.recycle();
        }
        text = attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "text");
        textSize = getTextSize();
        textColor = getCurrentTextColor();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        // The margins are read as integer attributes of a custom namespace, defaulting to 8 each.
        marginLeft = attrs.getAttributeIntValue(NameSpace, "marginLeft", 8);
        marginRight = attrs.getAttributeIntValue(NameSpace, "marginRight", 8);
        paint1.setTextSize(textSize);
        paint1.setColor(textColor);
        paint1.setAntiAlias(true);
        paintColor.setAntiAlias(true);
        paintColor.setTextSize(textSize);
        isDrawed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a parent 720 wide with paddings of 10 and 10 and margins of 8 and 8 leaves
        // 684.
        textShowWidth = ((View) getParent()).getMeasuredWidth() - paddingLeft
                - paddingRight - marginLeft - marginRight;
        text = getText().toString();
        if (text == null) {
            return;
        }
        char[] ctexts = text.toCharArray();
        int i = 0;
        int k = 0;
        float textlen = 0;
        float x = 0;
        for (i = 0; i < ctexts.length; i++) {
            // This local shadows the textSize field and holds the measured width of the single
            // character at i.
            float textSize = paint1.measureText(ctexts, i, 1);
            // A newline moves to the next line without drawing anything.
            if (ctexts[i] == '\n') {
                k++;
                textlen = 0;
            } else {
                // Wraps when the width left is narrower than the character: with width 684, 670
                // already used and a character 30 wide, 14 < 30 wraps.
                if (textShowWidth - textlen < textSize) {
                    k++;
                    textlen = 0;
                }
                x = textlen;
                // x is offset by paddingLeft only; the margins only narrow the usable width.
                canvas.drawText(ctexts, i, 1, paddingLeft + x,
                        (k + 1) * this.textSize * this.LineSpacing, paint1);
                if ((ctexts[i] > 0x7f) && (ctexts[i] != '、')
                        && (ctexts[i] != '，') && (ctexts[i] != '。')
                        && (ctexts[i] != '：') && (ctexts[i] != '！')) {// 中文字符(标点除外)加字间距
                    textlen += (textSize + Spacing);
                } else {
                    textlen += textSize;
                }
            }
        }
        // Height is set only on the first draw after construction or myInvalidate. k is clamped
        // between mMinLines and mMaxLines, and an mMaxLines of 0 sets no upper limit. With k = 2
        // and textSize 30 (limits allowing), 3·30·1.3 + 10 = 127.
        if (!isDrawed) {
            isDrawed = true;
            int lines = k < mMinLines ? mMinLines : (mMaxLines > 0 && k > mMaxLines ? mMaxLines
                    : k);
            this.setHeight((int) ((lines + 1)
                    * (int) textSize * LineSpacing + 10));
        }
    }

    public void myInvalidate() {
        // A plain invalidate keeps the old height; clearing the flag makes the next draw compute
        // the height again.
        isDrawed = false;
        super.invalidate();
    }

    public float getSpacing() {
        return Spacing;
    }

    public void setSpacing(float spacing) {
        Spacing = spacing;
    }

    public float getMYLineSpacing() {
        return LineSpacing;
    }

    public void setMYLineSpacing(float sp) {
        LineSpacing = sp;
    }

    public float getMYTextSize() {
        return textSize;
    }

    /**
     * The paints and line pitch change at once, but the height is recomputed only after
     * myInvalidate.
     */
    public void setMYTextSize(float size) {
        textSize = size;
        paint1.setTextSize(size);
        paintColor.setTextSize(size);
    }
}
