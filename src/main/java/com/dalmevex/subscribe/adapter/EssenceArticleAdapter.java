/*
 * Binds article entries into list rows whose layout depends on the bound page and on whether the
 * article has been read. The constructor reads the read-mark switch from preferences, and
 * IAdapter's setBindPage decides which fields are hidden. Article type chooses the icon placed
 * before the content text. Each avatar carries its article as a tag, and tapping it opens the
 * lecturer centre for that article's lecture id.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.entity.EssenceArticle;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.CustomImageView;
import com.dalmevex.subscribe.views.VerticalImageSpan;
import com.dorlavan.subscribe.R;

import java.util.List;

public class EssenceArticleAdapter extends IAdapter<EssenceArticle> {
    /**
     * These are compared against getBindPage(). Only FROM_PAGE_RECOMMEND changes the row here.
     */
    public static final int FROM_PAGE_LIST = 1;
    public static final int FROM_PAGE_RECOMMEND = 2;
    public static final int FROM_PAGE_MINE = 3;
    /**
     * When true, rows whose article is marked read use the read text colour.
     */
    private boolean readSwitchOpend = true;

    public EssenceArticleAdapter(Context ctx, List<EssenceArticle> list) {
        super(ctx, list, R.layout.item_jn);
        PreferenceTool tool = new PreferenceTool(ctx);
        readSwitchOpend = APPGlobal.getReadSwitch(tool);
    }

    public boolean isReadSwitchOpend() {
        return readSwitchOpend;
    }

    public void setReadSwitchOpend(boolean readSwitch) {
        this.readSwitchOpend = readSwitch;
    }

    @Override
    protected void getView(ViewHolder vh, EssenceArticle item, int position,
                           View convertView, boolean convertable, int viewType, ViewGroup parent) {
        CustomImageView imgv_head = vh.getView(R.id.imgv_head);
        TextView txtv_time = vh.getView(R.id.txtv_time);
        TextView txtv_nickName = vh.getView(R.id.txtv_nickName);
        TextView txtv_imgNum = vh.getView(R.id.txtv_imgNum);
        TextView txtv_zanNum = vh.getView(R.id.txtv_zanNum);
        TextView txtv_info = vh.getView(R.id.txtv_info);
        TextView txtv_profile = vh.getView(R.id.profileTView);
        ImageView imgv_isChargeMess = vh.getView(R.id.imgv_isChargeMess);
        // The recommend page hides the profile, the picture count and the like count.
        if (getBindPage() == FROM_PAGE_RECOMMEND) {
            txtv_profile.setVisibility(View.GONE);
            txtv_imgNum.setVisibility(View.GONE);
            txtv_zanNum.setVisibility(View.GONE);
        } else {
            // The picture count is shown only when positive, so 0 or a negative value hides it.
            if (item.getPicCount() <= 0) {
                txtv_imgNum.setVisibility(View.GONE);
            } else {
                txtv_imgNum.setVisibility(View.VISIBLE);
                txtv_imgNum.setText(String.valueOf(item.getPicCount()));
            }
            txtv_zanNum.setText(String.valueOf(item.getLikeCount()));
            txtv_profile.setText(item.getIntroduce());
        }
        ImageLoader.get().displayImage(item.getLectureAvatar(), imgv_head);
        // The avatar is tagged with the item so that onClick can recover the article; the adapter
        // itself handles the click.
        imgv_head.setTag(item);
        imgv_head.setOnClickListener(this);
        txtv_nickName.setText(item.getNickname());
        //按文章类型在内容前加标记图标
        int articleType = item.getType();
        // Types 1 and 2 get the charge icon, types 3 and 4 get the essence flag, and every other
        // type is rendered as HTML. In the icon cases the object-replacement character at index 0
        // is covered by the image span from 0 to 1, followed by a space and the content, which is
        // not parsed as HTML.
        if (item.getType() == 1
                || item.getType() == 2) {
            String label = "\ufffc " + item.getContentForList();
            SpannableString sp = new SpannableString(label);
            sp.setSpan(new VerticalImageSpan(context, R.drawable.icon_tag_charge), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            txtv_info.setText(sp);
        } else if (articleType == 3 || articleType == 4) {

            String label = "\ufffc " + item.getContentForList();
            SpannableString sp = new SpannableString(label);
            sp.setSpan(new VerticalImageSpan(context, R.drawable.ic_flag_essence_article), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            txtv_info.setText(sp);
        } else {
            txtv_info.setText(Html.fromHtml(item.getContentForList()));
        }

        // The flag image is visible only when isRecommended equals 1.
        if (item.getIsRecommended() == 1) {
            imgv_isChargeMess.setVisibility(View.VISIBLE);
        } else {
            imgv_isChargeMess.setVisibility(View.GONE);
        }
        txtv_time.setText(item.getUpdateTimeFormat());
        // Colours are set in both branches on every bind because rows are reused, and otherwise a
        // recycled row would keep its previous colour. SkinTool returns a colour resource id,
        // which is resolved through getResources().getColor.
        if (isReadSwitchOpend() && item.isReaded()) {
            //已读文章使用已读文字颜色
            int readedTextColor = SkinTool.getResId(context, R.attr.text_readed);
            txtv_zanNum.setTextColor(context.getResources().getColor(readedTextColor));
            txtv_info.setTextColor(context.getResources().getColor(readedTextColor));
            txtv_time.setTextColor(context.getResources().getColor(readedTextColor));
            txtv_nickName.setTextColor(context.getResources().getColor(readedTextColor));
        } else {
            int text01Color;
            int text03Color;
            text01Color = SkinTool.getResId(context, R.attr.text_color01);
            text03Color = SkinTool.getResId(context, R.attr.text_color03);
            txtv_zanNum.setTextColor(context.getResources().getColor(text03Color));
            txtv_info.setTextColor(context.getResources().getColor(text01Color));
            txtv_time.setTextColor(context.getResources().getColor(text03Color));
            txtv_nickName.setTextColor(context.getResources().getColor(text01Color));
        }
    }

    @Override
    public void onClick(View v) {
        // Only avatar taps act here. A view without an article tag is ignored.
        if (v.getId() == R.id.imgv_head) {
            EssenceArticle article = (EssenceArticle) v.getTag();
            if (article != null) {
                Intent i = new Intent(context, LectureCenterActivity.class);
                Bundle b = new Bundle();
                b.putInt("lectureId", article.getLectureId());
                b.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_MyEssence);
                i.putExtras(b);
                context.startActivity(i);
            }
        }
    }

}
