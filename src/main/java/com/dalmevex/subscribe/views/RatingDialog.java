/*
 * Dialog that shows an image loaded from a URL, a name, a text and a star rating bar, plus a
 * button that reports the chosen rating. The values given to the first constructor are applied in
 * onCreate once the layout is set; the second constructor leaves them null. The button stays
 * disabled until the rating is above zero, and a click passes the rating times 20 to the
 * OnRatingListener.
 */
package com.dalmevex.subscribe.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalmevex.subscribe.image.ImageLoader;
import com.dorlavan.subscribe.R;

/**
 * 评分Dialog
 */
public class RatingDialog extends Dialog implements View.OnClickListener {

    private ImageView headView;

    private TextView nameTView;

    private TextView contentTView;

    private RatingBar ratingBar;

    private Button ratingBtn;

    private String url;

    private String name;

    private String content;

    OnRatingListener onRatingListener;

    public RatingDialog(Context context, String url, String name, String content) {
        super(context, R.style.MyDialog);
        this.url = url;
        this.name = name;
        this.content = content;
    }

    public RatingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        LinearLayout dialog = (LinearLayout) findViewById(R.id.layout_rating);
        // The cast requires the layout_rating view to sit directly inside a FrameLayout; any other
        // parent throws a ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dialog.getLayoutParams();
        // The width is nine tenths of the shorter screen side, so the dialog fits in both
        // orientations: 1080 by 1920 gives 972 pixels.
        lp.width = dm.widthPixels < dm.heightPixels ? dm.widthPixels * 9 / 10 : dm.heightPixels * 9 / 10;
        dialog.setLayoutParams(lp);
        headView = (ImageView) findViewById(R.id.iv_rating_head);
        contentTView = (TextView) findViewById(R.id.tv_rating_content);
        nameTView = (TextView) findViewById(R.id.tv_rating_name);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        ratingBtn = (Button) findViewById(R.id.bt_rating);
        ratingBtn.setOnClickListener(this);
        ratingBtn.setEnabled(false);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Setting the rating back to zero disables the button again.
                if (rating > 0) {
                    ratingBtn.setEnabled(true);
                } else {
                    ratingBtn.setEnabled(false);
                }
            }
        });
        ImageLoader.get().displayImage(url, headView);
        nameTView.setText(name);
        contentTView.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v == ratingBtn) {
            float rating = ratingBar.getRating();
            if (onRatingListener != null) {
                // The stars are scaled by 20, so a rating of 3.5 reports 70.
                onRatingListener.onRating(rating * 20);
            }
        }
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.onRatingListener = listener;
    }

    public interface OnRatingListener {
        public void onRating(float score);
    }

}
