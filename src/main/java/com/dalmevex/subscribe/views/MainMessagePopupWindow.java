/*
 * A full-screen popup that shows a single message image with a close button and dims the host
 * activity while open. init inflates the layout, sizes the window to the APPGlobal screen values
 * and sizes the image; setImage loads a URL at that size. Each show override sets the activity
 * alpha to 0.3 first and dismiss restores it to 1, so closing by the button, by the image or by
 * any dismiss call undims the screen. Tapping the image notifies the optional listener and then
 * closes the popup.
 */
package com.dalmevex.subscribe.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalmevex.subscribe.act.BaseActivity;
import com.dalmevex.subscribe.act.BaseFragmentActivity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dorlavan.subscribe.R;

/**
 * 主界面消息popupWindow
 */
public class MainMessagePopupWindow extends PopupWindow implements android.view.View.OnClickListener {

    private ImageButton closeIBtn;
    private ImageView contentIView;
    /**
     * Used by show and for dimming. show casts it to Activity, so it must be one.
     */
    private Context context;
    private int imgWidth, imgHeight;
    OnContentClickListener onContentClickListener;// 内容图片点击事件接口

    /**
     * 设置内容区域点击事件
     * @param onContentClickListener 内容图片点击事件接口
     */
    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    public MainMessagePopupWindow(Context context) {
        this(context, null);
    }

    public MainMessagePopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MainMessagePopupWindow(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_main_message, null, false);
        closeIBtn = (ImageButton) view.findViewById(R.id.closeIBtn);
        contentIView = (ImageView) view.findViewById(R.id.contentIView);
        closeIBtn.setOnClickListener(this);
        contentIView.setOnClickListener(this);
        setContentView(view);
        setWidth(APPGlobal.WIDTH);
        setHeight(APPGlobal.HEIGHT);

        ViewGroup.LayoutParams contentParams = contentIView.getLayoutParams();
        // Two thirds of the screen width, capped at 1000, with the height in an 820:690 ratio. A
        // width of 1080 gives 720 by 855; a width of 1600 gives 1066, which is capped to 1000 by
        // 1188.
        imgWidth = (int) (APPGlobal.WIDTH * 2.0 / 3.0);// 内容图片的宽度
        imgWidth = imgWidth > 1000 ? 1000 : imgWidth;// 最大宽度
        imgHeight = (int) (imgWidth * 820.0 / 690.0);// 内容图片的高度

        contentParams.width = imgWidth;
        contentParams.height = imgHeight;
        contentIView.setLayoutParams(contentParams);

        setIgnoreCheekPress();
        // A fully transparent background leaves the laid-out content as the only visible part of
        // the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        setAnimationStyle(R.style.pop_message);
    }

    public void setImage(String picUrl){
        ImageLoader.get().displayImage(picUrl, contentIView,
                R.drawable.bg_white, imgWidth, imgHeight);
    }

    public void show() {
        // Anchors the popup at the center of the first child of the activity's content view.
        ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        showAtLocation(contentView.getChildAt(0), Gravity.CENTER, 0, 0);
    }

    private void setActivityTransparent(float alpha) {
        // Only BaseFragmentActivity and BaseActivity hosts are dimmed; with any other context the
        // popup still shows, but without dimming.
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).setActivityTransparent(alpha);
        } else if (context instanceof BaseActivity) {
            ((BaseActivity) context).setActivityTransparent(alpha);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        setActivityTransparent(0.3f);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setActivityTransparent(0.3f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        setActivityTransparent(1f);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeIBtn:
                dismiss();
                break;
            case R.id.contentIView:
                // The listener is optional. The popup closes whether or not one is set.
                if (onContentClickListener!=null) {
                    onContentClickListener.onContentClick(v);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 内容图片点击事件接口
     */
    public interface OnContentClickListener {
        void onContentClick(View view);
    }
}
