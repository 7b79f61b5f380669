/*
 * One row layout holds both a lecturer block and a message block, and getView shows one and hides
 * the other based on the item type: 1 means lecturer and 2 means message. Message rows render
 * their content as HTML. For message type 2, they append an inline icon through ImgHtml and
 * imageGetter, and they take their text colors from the current skin. For any other item type, the
 * switch sets nothing, so the row keeps whatever its reused views last showed.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.SearchLecMessbean;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

import java.util.List;

/**
 * 搜索页的适配器
 * 为名人堂和名言的适配器，
 * 使用一个Adapter，内部判断类型；
 *
 */
@Deprecated
public class SearchLecMessAdapter extends IAdapter<SearchLecMessbean> {

    /**
     * The drawable's resource id is put into the img src as decimal text. imageGetter parses it
     * back into an id to load the icon.
     */
    private static final String ImgHtml = "<img src=\"" + R.drawable.umeng_socialize_qzone_off + "\" />";

    public SearchLecMessAdapter(Context ct, List<SearchLecMessbean> list_D) {
        super(ct, list_D, R.layout.item_search_lec_mess);
    }


    @Override
    protected void getView(ViewHolder getViewHolder, SearchLecMessbean item, int position, View rowView, boolean convertable, int viewType, ViewGroup parent) {

        LinearLayout layoutLec = (LinearLayout) getViewHolder.getView(R.id.layout_lec);
        ImageView imgvHead = (ImageView) getViewHolder.getView(R.id.imgv_head);
        TextView txtvLecNickName = (TextView) getViewHolder.getView(R.id.txtv_lecNickName);
        TextView txtvPerson = (TextView) getViewHolder.getView(R.id.txtv_person);
        TextView txtvPublish = (TextView) getViewHolder.getView(R.id.txtv_publish);
        TextView txtvPingLv = (TextView) getViewHolder.getView(R.id.txtv_pinglv);
        TextView txtvLastUpdateTime = (TextView) getViewHolder.getView(R.id.txtv_lastUpdateTime);

        RelativeLayout layoutMess = (RelativeLayout) getViewHolder.getView(R.id.layout_mess);
        ImageView imgv_isRecommedMess = (ImageView) getViewHolder.getView(R.id.imgv_isRecommendMess);
        TextView txtvTime = (TextView) getViewHolder.getView(R.id.txtv_time);
        TextView txtvMessNickName = (TextView) getViewHolder.getView(R.id.txtv_messNickName);

        LinearLayout layoutHaveImg = (LinearLayout) getViewHolder.getView(R.id.layout_haveImg);
        TextView txtvImgNum = (TextView) getViewHolder.getView(R.id.txtv_imgNum);
        LinearLayout layoutZan = (LinearLayout) getViewHolder.getView(R.id.layout_zan);
        TextView txtvZanNum = (TextView) getViewHolder.getView(R.id.txtv_zanNum);
        TextView txtvDetail = (TextView) getViewHolder.getView(R.id.txtv_detail);

        switch (item.getType()){
            case 1:
                // Lecturer case: the message block is hidden and the lecturer fields are filled.
                // The rate gets the same per-day suffix, for example "3/天".
                layoutLec.setVisibility(View.VISIBLE);
                layoutMess.setVisibility(View.GONE);
                ImageLoader.get().displayImage(item.getLec_avatarUrl(), imgvHead);
                txtvLecNickName.setText(item.getLec_nickName());
                txtvPerson.setText(String.valueOf(item.getLec_subCount()));
                txtvPublish.setText(String.valueOf(item.getLec_pushMsgCount()));
                txtvPingLv.setText(String.valueOf(item.getLec_pushMsgRate()) + "/天");
                txtvLastUpdateTime.setText(item.getLec_LastPushTime());

                break;
            case 2:
                // Message case: the lecturer block is hidden and the message fields are filled.
                layoutLec.setVisibility(View.GONE);
                layoutMess.setVisibility(View.VISIBLE);
                txtvMessNickName.setText(item.getMess_Nickname());
                // A picture count of zero or less hides the image indicator; otherwise the count
                // is shown next to it.
                if(item.getMess_picCount() <=0){
                    layoutHaveImg.setVisibility(View.GONE);
                }else{
                    layoutHaveImg.setVisibility(View.VISIBLE);
                    txtvImgNum.setText(String.valueOf(item.getMess_picCount()));
                }

                txtvZanNum.setText(String.valueOf(item.getMess_likeCount()));

                // Message types 1 and other values render the same way. Only type 2 appends the
                // icon.
                if(item.getMess_type() == 1){
                    txtvDetail.setText(Html.fromHtml(item.getMess_contentForList()));
                }else if (item.getMess_type() == 2){
                    // Html.fromHtml calls imageGetter for the appended img tag and for any img tag
                    // inside the content itself. The tag handler is null.
                    txtvDetail.setText(Html.fromHtml(item.getMess_contentForList() + ImgHtml,
                            imageGetter, null));
                }else{
                    txtvDetail.setText(Html.fromHtml(item.getMess_contentForList()));
                }
                // Only the value 1 shows the recommended badge; any other value hides it.
                if(item.getIsRecommended() == 1){
                    imgv_isRecommedMess.setVisibility(View.VISIBLE);
                }else{
                    imgv_isRecommedMess.setVisibility(View.GONE);
                }

                txtvTime.setText(item.getMess_updateTime());

                // Colors are applied again on every bind so each row follows the skin that is
                // active at that moment.
                txtvZanNum.setTextColor(context.getResources().getColor(SkinTool.getTextReadedResId(context)));
                txtvDetail.setTextColor(context.getResources().getColor(SkinTool.getText01ResId(context)));

                txtvTime.setTextColor(context.getResources().getColor(SkinTool.getTextReadedResId(context)));
                txtvMessNickName.setTextColor(context.getResources().getColor(SkinTool.getText01ResId(context)));
                break;
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * This field is an instance initializer, so it runs at construction, before any row is bound.
     * It reads the superclass's context.
     */
    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // Every img source that reaches this getter must be numeric. A non-numeric src throws
            // NumberFormatException.
            int id = Integer.parseInt(source);
            Drawable d = context.getResources().getDrawable(id);
            // A drawable without bounds has zero size, so the icon's intrinsic size is set
            // explicitly.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };

}
