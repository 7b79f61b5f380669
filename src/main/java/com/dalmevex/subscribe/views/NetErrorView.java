/*
 * Builds a full-size, centred placeholder with one text view: an error icon above two lines, the
 * first line tinted with the skin's text colour and enlarged. Both constructors call init, which
 * builds everything in code. The text view uses this view as its click listener, and onClick
 * passes the tap to the OnNetErrorClickListener that was set, so callers can retry their request.
 */
package com.dalmevex.subscribe.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.tools.DeviceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

/**
 * 带失败点击重新请求的空界面
 */
public class NetErrorView extends LinearLayout implements View.OnClickListener {

    private TextView contentView;
    private OnNetErrorClickListener netErrorClickListener;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        LayoutParams contentParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(contentParams);
        contentView.setGravity(Gravity.CENTER);
        // setTextSize takes scaled pixels, so the pixel dimension is converted to sp first; passed
        // as is, it would be scaled by the display density a second time.
        contentView.setTextSize(DeviceTool.px_to_sp((int)getResources().getDimension(R.dimen.font_hint_small),context));
        contentView.setTextColor(getResources().getColor(R.color.font_hint_small));
        // Adds 15 pixels between the two lines and keeps the normal line-height multiplier of 1.
        contentView.setLineSpacing(15,1);
        String str = "网络请求失败"
                + "\n"
                + "点击重新加载";
        SpannableString spannableString = new SpannableString(str);
        // Both spans run from index 0 to the end of the first line, so the second line keeps the
        // plain colour and size set on the view.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(SkinTool.getText03ResId(context))), 0, "网络请求失败".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_hint_big)),0,"网络请求失败".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_net_error, 0, 0);
        contentView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.spacing_30px));
        addView(contentView);
        // Only the text view listens, so taps on the empty area around it do nothing.
        contentView.setOnClickListener(this);
    }

    public void setOnLoadFailedClickListener(OnNetErrorClickListener listener) {
        this.netErrorClickListener = listener;
    }

    public interface OnNetErrorClickListener {
        void onNetErrorClicked();
    }

    @Override
    public void onClick(View v) {
        // If no listener has been set, the tap is ignored.
        if (v == contentView) {
            if (netErrorClickListener != null) {
                netErrorClickListener.onNetErrorClicked();
            }
        }
    }

}
