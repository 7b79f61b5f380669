/*
 * Draws one circle per adapter page along a row or column, plus a filled dot that marks the
 * current page of the bound ViewPager. setViewPager registers this view as the pager's listener
 * and resets the position. The three page callbacks then update currentPage, snapPage, pageOffset
 * and scrollState, and onDraw reads them. Without snap the dot slides with the drag fraction; with
 * snap it sits on snapPage until the pager selects a page or settles. onMeasure works out the size
 * from the page count and the radius unless the parent fixes it.
 */
package com.dalmevex.subscribe.views.indicatorviewpage;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlavan.subscribe.R;

/**
 * ViewPager 的圆点指示器：每页一个圆圈，当前页实心。
 * <p>
 * XML attributes (R.styleable.CirclePageIndicator): centered, fillColor, pageColor, radius, snap,
 * strokeColor, strokeWidth, android:orientation. Defaults come from the
 * default_circle_indicator_* resources; the theme attribute vpiCirclePageIndicatorStyle supplies a
 * style.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float radius;
    private int orientation;
    private boolean centered;
    /** When true the filled dot jumps on page change instead of following the drag. */
    private boolean snap;

    private ViewPager viewPager;
    /**
     * Page on the leading side of the pair that is visible during a drag, as reported by
     * onPageScrolled.
     */
    private int currentPage;
    /**
     * Page the dot is drawn on when snap is on.
     */
    private int snapPage;
    /**
     * Fraction from 0 to 1 of the way from currentPage to the next page; it is added to the dot
     * position only when snap is off.
     */
    private float pageOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no attributes are read, so the radius and paints keep their field
        // defaults.
        if (isInEditMode()) {
            return;
        }
        Resources res = getResources();
        // Each value below comes from the XML or the defStyle theme style, and otherwise falls
        // back to its default_circle_indicator_* resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
        centered = a.getBoolean(R.styleable.CirclePageIndicator_centered,
                res.getBoolean(R.bool.default_circle_indicator_centered));
        orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation,
                res.getInteger(R.integer.default_circle_indicator_orientation));
        paintPageFill.setStyle(Paint.Style.FILL);
        paintPageFill.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor,
                res.getColor(R.color.default_circle_indicator_page_color)));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor,
                res.getColor(R.color.default_circle_indicator_stroke_color)));
        paintStroke.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth,
                res.getDimension(R.dimen.default_circle_indicator_stroke_width)));
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor,
                res.getColor(R.color.default_circle_indicator_fill_color)));
        radius = a.getDimension(R.styleable.CirclePageIndicator_radius,
                res.getDimension(R.dimen.default_circle_indicator_radius));
        snap = a.getBoolean(R.styleable.CirclePageIndicator_snap,
                res.getBoolean(R.bool.default_circle_indicator_snap));
        // The TypedArray must be recycled after all reads; it is not touched afterwards.
        a.recycle();
    }

    /** 当前页圆点的颜色 */
    public void setFillColor(int fillColor) {
        paintFill.setColor(fillColor);
        invalidate();
    }

    /** 圆圈描边的颜色 */
    public void setStrokeColor(int strokeColor) {
        paintStroke.setColor(strokeColor);
        invalidate();
    }

    /**
     * 绑定 ViewPager。可重复调用（换了 adapter 后再调用一次即可重新计数）。
     */
    public void setViewPager(ViewPager view) {
        // Detaching from the previous pager stops it from driving this view after the switch.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        snapPage = currentPage;
        pageOffset = 0;
        // The page count sets the measured length, so a new pager or adapter needs a new layout,
        // not just a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Returns 0 when no pager or adapter is bound. onDraw then draws nothing, and measureLong
     * gives only the padding plus one pixel.
     */
    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // The adapter may have shrunk since the last callback. For example, if page 4 was current
        // and there are now 3 pages, the dot moves to page 2.
        if (currentPage >= count) {
            currentPage = count - 1;
            snapPage = currentPage;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int longSize = horizontal ? getWidth() : getHeight();
        int longPaddingBefore = horizontal ? getPaddingLeft() : getPaddingTop();
        int longPaddingAfter = horizontal ? getPaddingRight() : getPaddingBottom();
        int shortPaddingBefore = horizontal ? getPaddingTop() : getPaddingLeft();

        // 圆心间距为 3 个半径
        float spacing = radius * 3;
        // The cross-axis centre is one radius in from the leading padding; the first dot along the
        // row is placed the same way.
        float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        // count*spacing includes one extra gap of one radius, and adding radius/2 makes up for it.
        // Example: width 200, no padding, radius 10, 4 pages: longOffset = 10 + 100 - 60 + 5 = 55,
        // so the centres are 55, 85, 115 and 145, and the dots span 45 to 155 around the middle at
        // 100.
        if (centered) {
            longOffset += (longSize - longPaddingBefore - longPaddingAfter) / 2f - (count * spacing) / 2f
                    + radius / 2f;
        }

        // The fill shrinks by half the stroke so it ends where the stroke begins. With radius 10
        // and stroke 2 the fill radius is 9, and the stroke covers 9 to 11.
        float pageFillRadius = radius;
        if (paintStroke.getStrokeWidth() > 0) {
            pageFillRadius -= paintStroke.getStrokeWidth() / 2f;
        }
        for (int i = 0; i < count; i++) {
            float along = longOffset + i * spacing;
            float cx = horizontal ? along : shortOffset;
            float cy = horizontal ? shortOffset : along;
            // A fully transparent page colour skips the fill call.
            if (paintPageFill.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, pageFillRadius, paintPageFill);
            }
            // The radii differ only when the stroke width is positive, so a stroke of 0 draws no
            // outline.
            if (pageFillRadius != radius) {
                canvas.drawCircle(cx, cy, radius, paintStroke);
            }
        }

        // 当前页
        float along = longOffset + (snap ? snapPage : currentPage) * spacing;
        // Without snap the dot follows the drag. With currentPage 1, pageOffset 0.5, spacing 30
        // and longOffset 55, it sits at 100, halfway between the second and third dots.
        if (!snap) {
            along += pageOffset * spacing;
        }
        float cx = horizontal ? along : shortOffset;
        float cy = horizontal ? shortOffset : along;
        // Drawn last and at the full radius, so the filled dot covers that page's fill and its
        // stroke.
        canvas.drawCircle(cx, cy, radius, paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureLong(widthMeasureSpec, getPaddingLeft() + getPaddingRight()),
                    measureShort(heightMeasureSpec, getPaddingTop() + getPaddingBottom()));
        } else {
            setMeasuredDimension(measureShort(widthMeasureSpec, getPaddingLeft() + getPaddingRight()),
                    measureLong(heightMeasureSpec, getPaddingTop() + getPaddingBottom()));
        }
    }

    /** Size along the row of dots: all dots plus the gaps between them. */
    private int measureLong(int measureSpec, int padding) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // An exact size from the parent wins; page count and radius are then ignored.
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        int count = getPageCount();
        // Dots plus gaps: count diameters and count-1 radii. With 4 pages, radius 10 and no
        // padding this is 80 + 30 + 1 = 111 pixels; AT_MOST then caps it at the size the parent
        // offers.
        int result = (int) (padding + count * 2 * radius + Math.max(count - 1, 0) * radius + 1);
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /** Size across the row of dots: one diameter. */
    private int measureShort(int measureSpec, int padding) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        // With radius 10 and 8 pixels of padding the result is 20 + 8 + 1 = 29 pixels.
        int result = (int) (2 * radius + padding + 1);
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs repeatedly during a drag and a settle; these values drive only the sliding dot in
        // non-snap mode.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // In non-snap mode a selection that arrives during a drag is ignored, because
        // onPageScrolled already moves the dot; it is applied only when the pager is idle.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            pageOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            // When the pager settles, snapPage catches up with the page that ended up current,
            // which moves the dot in snap mode.
            snapPage = viewPager.getCurrentItem();
            invalidate();
        }
    }
}
