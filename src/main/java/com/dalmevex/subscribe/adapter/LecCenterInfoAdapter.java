/*
 * Binds LectureStock rows in a single layout showing a recommended marker, picture count, likes,
 * content, update time and colors. The content gets at most one leading icon: a pinned row gets
 * the pin icon first, then types 1 and 2 get the charge icon, then types 3 and 4 get the essence
 * icon. Only untagged content is parsed as HTML. Rows are colored by the read switch and the
 * entity's read state. The switch is never loaded from preferences here, so it stays true unless a
 * caller changes it.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.LectureStock;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.VerticalImageSpan;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 专栏中心消息列表adapter
 */
public class LecCenterInfoAdapter extends IAdapter<LectureStock> {

    private static final String ImgHtml = "&nbsp;&nbsp;<img src=\"2131165435\" />";
    /**
     * Because it defaults to true, read rows are shown in the read color unless a caller turns the
     * switch off.
     */
    private boolean readSwitchOpend = true;

    public LecCenterInfoAdapter(Context context, List<LectureStock> datas) {
        super(context, datas, R.layout.item_lecture_stock);
    }

    public boolean isReadSwitchOpend() {
        return readSwitchOpend;
    }

    public void setReadSwitchOpend(boolean readSwitchOpend) {
        this.readSwitchOpend = readSwitchOpend;
    }

    @Override
    protected void getView(ViewHolder holder, LectureStock entity, int position, View v, boolean convertable, int type, ViewGroup parent) {
        ImageView imgv_recommend = (ImageView) holder.getView(R.id.imgv_recommend);//推荐图片
        TextView txtv_time = (TextView) holder.getView(R.id.txtv_time);//时间
        TextView txtv_imgNum = (TextView) holder.getView(R.id.txtv_imgNum);//图数
        TextView txtv_zanNum = (TextView) holder.getView(R.id.txtv_zanNum);//赞
        TextView txtv_info = (TextView) holder.getView(R.id.txtv_info);//内容

        // A value of 1 shows the recommend image; any other value hides it, which also resets a
        // reused row.
        if (entity.getIsRecommended() == 1) {
            imgv_recommend.setVisibility(View.VISIBLE);
        } else {
            imgv_recommend.setVisibility(View.GONE);
        }

        // A zero or negative count hides the badge; otherwise the count is shown as text, for
        // example "5".
        if (entity.getPicCount() <= 0) {
            txtv_imgNum.setVisibility(View.GONE);
        } else {
            txtv_imgNum.setVisibility(View.VISIBLE);
            txtv_imgNum.setText(String.valueOf(entity.getPicCount()));
        }
        txtv_zanNum.setText(String.valueOf(entity.getLikeCount()));

        if (entity.getIsLectureCenterMsgTop() == 1) {
            String dummyText = "\uFFFC " + (entity.getContentForList()==null?"":entity.getContentForList());
            SpannableString spannable = new SpannableString(dummyText);
            spannable.setSpan(new VerticalImageSpan(context, R.drawable.icon_settop), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            txtv_info.setText(spannable);
        } else if (entity.getType() == 1 || entity.getType() == 2) {
            String dummyText = "\uFFFC " + (entity.getContentForList()==null?"":entity.getContentForList());
            SpannableString spannable = new SpannableString(dummyText);
            spannable.setSpan(new VerticalImageSpan(context, R.drawable.icon_tag_charge), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            txtv_info.setText(spannable);
        } else if (entity.getType() == 3 || entity.getType() == 4) {
            String dummyText = "\uFFFC " + (entity.getContentForList()==null?"":entity.getContentForList());
            SpannableString spannable = new SpannableString(dummyText);
            spannable.setSpan(new VerticalImageSpan(context, R.drawable.ic_flag_essence_article), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            txtv_info.setText(spannable);
        } else {
            // Null or empty content explicitly clears the text so a reused row does not keep its
            // old content.
            if (!TextUtils.isEmpty(entity.getContentForList())) {
                txtv_info.setText(Html.fromHtml(entity.getContentForList()));
            } else {
                txtv_info.setText("");
            }
        }

        txtv_time.setText(entity.getUpdateFormat());

        // Unlike the tag branches, this step also recolors the picture count, so all four text
        // views are set in both branches to override colors left from reuse.
        if (isReadSwitchOpend() && entity.isReaded()) {
            int textColor = SkinTool.getResId(context, R.attr.text_readed);
            txtv_imgNum.setTextColor(context.getResources().getColor(textColor));
            txtv_zanNum.setTextColor(context.getResources().getColor(textColor));
            txtv_info.setTextColor(context.getResources().getColor(textColor));
            txtv_time.setTextColor(context.getResources().getColor(textColor));
        } else {
            int textColor1 = SkinTool.getResId(context, R.attr.text_color01);
            int textColor2 = SkinTool.getResId(context, R.attr.text_color03);
            txtv_imgNum.setTextColor(context.getResources().getColor(textColor2));
            txtv_zanNum.setTextColor(context.getResources().getColor(textColor2));
            txtv_info.setTextColor(context.getResources().getColor(textColor1));
            txtv_time.setTextColor(context.getResources().getColor(textColor2));
        }
    }

    /**
     * No row view gets a click listener in getView, so there is nothing to handle.
     */
    @Override
    public void onClick(View v) {

    }

    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            // source 是图片资源ID，转化为int类型的值
            int id = Integer.parseInt(source);
            Drawable d = context.getResources().getDrawable(id);

            // 如果此处不给drawable设置边界，那么占位图的大小是图片大小=>那么一大张图片是显示不下的。
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };
}
