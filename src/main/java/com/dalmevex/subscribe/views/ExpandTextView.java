/*
 * Collapses a TextView to defaultLines lines with an ellipsis at the end and lets an image button
 * expand it to full length and back. The child views are looked up in onFinishInflate, so the
 * layout must contain contentTView and expandIBtn, and the setters need inflation to have
 * finished. setText marks the content as changed. The next onMeasure then measures once with no
 * line limit to decide whether the button is needed, and measures again at the collapsed height
 * when not expanded. Each toggle flips the expand flag, sets the line limit and rotates the button
 * image.
 */
package com.dalmevex.subscribe.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlavan.subscribe.R;

/**
 * 可折叠的文本控件
 * 1.折叠时保持 defaultLines 行,文本行数不超过该值时隐藏展开按钮
 * 2.折叠时末尾显示省略号
 * 3.每次展开或折叠时按钮图片旋转 180 度
 */
public class ExpandTextView extends RelativeLayout implements View.OnClickListener {
    private TextView contentTView;
    private ImageButton expandBtn;

    /**
     * false means collapsed, which is the starting state set by init.
     */
    private boolean expand;
    private int defaultHeight;
    private int expandHeight;
    private int defaultLines = 1;

    /**
     * Set by setText and cleared by the next onMeasure, so the lines are counted once for each new
     * text.
     */
    private boolean contentChanged = false;

    public void setDefaultLines(int defaultLines) {
        this.defaultLines = defaultLines;
        // Touches contentTView, so it requires onFinishInflate to have run.
        contentTView.setMaxLines(defaultLines);
    }

    public TextView getTextView() {
        return contentTView;
    }

    public void setText(String text) {
        contentTView.setText(text);
        contentChanged = true;
        invalidate();
    }

    public void setText(int id) {
        setText(getContext().getResources().getText(id).toString());
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        expand = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentTView = (TextView) findViewById(R.id.contentTView);
        contentTView.setEllipsize(TextUtils.TruncateAt.END);
        expandBtn = (ImageButton) findViewById(R.id.expandIBtn);
        expandBtn.setOnClickListener(this);
    }

    public void enExpand() {
        // XOR with true flips the flag: collapsed becomes expanded and expanded becomes collapsed.
        expand ^= true;

        if (expand) {
            expand();
        } else {
            unExpand();
        }
        System.out.println("contentView " + contentTView.getLineCount());
    }

    public void expand() {
        contentTView.setMaxLines(Integer.MAX_VALUE);
        rotate();
    }

    public void unExpand() {
        contentTView.setMaxLines(defaultLines);
        rotate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (contentChanged) {
            // Cleared before measuring so the line count is done only once for this text.
            contentChanged = !contentChanged;
            contentTView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // For example, with defaultLines 1 and text that wraps to 3 lines, 3 > 1 and the
            // button is shown.
            if (contentTView.getLineCount() <= defaultLines) {
                // The button is hidden when the text fits and shown again when later text is
                // longer.
                expandBtn.setVisibility(View.GONE);
            } else {
                expandBtn.setVisibility(View.VISIBLE);
            }
            if (!expand) {
                contentTView.setMaxLines(defaultLines);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == expandBtn) {
            enExpand();
        }
    }

    private void rotate() {
        Bitmap ret;
        // The cast requires the button drawable to be a BitmapDrawable. Each call turns the
        // current image by 180 degrees into a new bitmap, so two toggles bring back the original
        // orientation.
        Bitmap originBitmap =
                ((BitmapDrawable) expandBtn.getDrawable()).getBitmap();
        Matrix matrix = new Matrix();
        matrix.setRotate(180f);
        ret =
                Bitmap.createBitmap(originBitmap, 0, 0,
                        originBitmap.getWidth(), originBitmap.getHeight(),
                        matrix, false);
        expandBtn.setImageBitmap(ret);
    }
}
