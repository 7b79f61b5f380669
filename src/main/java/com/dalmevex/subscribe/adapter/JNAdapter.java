/*
 * Binds a list of JNEntity items into three kinds of row: article rows, ad rows and a fallback row
 * that getView leaves as inflated. getItemViewType maps each entity's item type to one of these
 * kinds. For an article row, getView fills in the avatar, name, counts, content with an optional
 * leading icon, and text colors that depend on the read switch and the entity's read state.
 * Tapping an avatar opens LectureCenterActivity for that entity's lecture and passes along the
 * referTYpe given at construction. The read switch is loaded from preferences once in the
 * constructor and can be replaced later through the setter.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.entity.JNEntity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.AdLayout;
import com.dalmevex.subscribe.views.CustomImageView;
import com.dalmevex.subscribe.views.VerticalImageSpan;
import com.dorlavan.subscribe.R;

import java.util.List;

public class JNAdapter extends IAdapter<JNEntity> {

    ///跳向专栏页时，作为参数传递进去
    LectureCenterActivity.Type referTYpe;

    public static final int ITEM_STOCK = 0;
    public static final int ITEM_NEW_AD = 1;
    public static final int ITEM_UNKOWN = 2;
    public static final int FROM_PAGE_JNALL = 0;
    public static final int FROM_PAGE_JNPAID = 1;
    public static final int FROM_PAGE_COLLECT = 2;
    private static final String ImgHtml = "<img src=\"2131165435\" style=\"bottom: 22px;vertical-align:text-bottom; left:140px\"/> ";
    /**
     * When true, rows whose entity is read are drawn in the read color. The default of true is
     * overwritten in the constructor by the stored setting.
     */
    private boolean readSwitchOpend = true;

    public JNAdapter(Context context, List<JNEntity> datas, LectureCenterActivity.Type referTYpe) {
        // The three layouts are listed in the order of the ITEM_ values 0, 1 and 2 that
        // getItemViewType returns, so the list and the constants must change together.
        super(context, datas, new int[]{R.layout.item_jn, R.layout.item_stock_new_ad, R.layout.item_unknow});
        PreferenceTool tool = new PreferenceTool(context);
        // The preference is read only here; later changes to the stored setting reach this adapter
        // only through setReadSwitchOpend.
        readSwitchOpend = APPGlobal.getReadSwitch(tool);
        this.referTYpe = referTYpe;
    }

    public boolean isReadSwitchOpend() {
        return readSwitchOpend;
    }

    /**
     * Takes effect on rows bound after the call; rows already on screen keep their colors until
     * they are bound again.
     */
    public void setReadSwitchOpend(boolean readSwitchOpend) {
        this.readSwitchOpend = readSwitchOpend;
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 1 gives ITEM_STOCK and 4 gives ITEM_NEW_AD; any other value, for example 0 or
        // 2, falls to ITEM_UNKOWN, which getView does not fill.
        JNEntity entity = mDatas.get(position);
        switch (entity.getItemType()) {
            case 4:
                return ITEM_NEW_AD;
            case 1:
                return ITEM_STOCK;
            default:
                return ITEM_UNKOWN;
        }
    }

    @Override
    protected void getView(ViewHolder holder, JNEntity entity, int position,
                           View v, boolean convertable, int type, ViewGroup parent) {
        switch (type) {
            case ITEM_STOCK:
                CustomImageView imgv_head = (CustomImageView) holder.getView(R.id.imgv_head);
                TextView txtv_time = (TextView) holder.getView(R.id.txtv_time);
                TextView txtv_nickName = (TextView) holder.getView(R.id.txtv_nickName);
                TextView txtv_imgNum = (TextView) holder.getView(R.id.txtv_imgNum);
                TextView txtv_zanNum = (TextView) holder.getView(R.id.txtv_zanNum);
                TextView txtv_info = (TextView) holder.getView(R.id.txtv_info);
                ImageView imgv_isChargeMess = (ImageView) holder.getView(R.id.imgv_isChargeMess);
                TextView txtv_profile = (TextView) holder.getView(R.id.profileTView);

                ImageLoader.get().displayImage(entity.getAvatarUrl(), imgv_head);
                // The entity is re-tagged on every bind because row views are reused, so onClick
                // always gets the entity shown in the tapped row.
                imgv_head.setTag(entity);
                imgv_head.setOnClickListener(this);

                txtv_nickName.setText(entity.getNickname());

                // A count of zero or less hides the badge; a count of 3 shows "3".
                if (entity.getPicCount() <= 0) {
                    txtv_imgNum.setVisibility(View.GONE);
                } else {
                    txtv_imgNum.setVisibility(View.VISIBLE);
                    txtv_imgNum.setText(String.valueOf(entity.getPicCount()));
                }

                txtv_profile.setText(entity.getIntroduce());

                txtv_zanNum.setText(String.valueOf(entity.getLikeCount()));

                // VIP is checked before essence, so an entity that is both gets only the charge
                // icon. The image span replaces the placeholder character at index 0 (range 0 to
                // 1), and the space keeps the icon apart from the text. Only the last branch
                // parses the content as HTML; the two tagged branches show it as raw characters.
                if (entity.isVip()) {
                    String dummyText = "\uFFFC " + entity.getContentForList();
                    SpannableString spannable = new SpannableString(dummyText);
                    spannable.setSpan(new VerticalImageSpan(context, R.drawable.icon_tag_charge), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    txtv_info.setText(spannable);
                } else if (entity.isEssenceArticle()) {
                    String dummyText = "\uFFFC " + entity.getContentForList();
                    SpannableString spannable = new SpannableString(dummyText);
                    spannable.setSpan(new VerticalImageSpan(context, R.drawable.ic_flag_essence_article), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    txtv_info.setText(spannable);
                } else {
                    txtv_info.setText(Html.fromHtml(entity.getContentForList()));
                }

                // A value of 1 shows the marker; any other value hides it, which also clears a
                // marker left from the row's previous use.
                if (entity.getIsRecommended() == 1) {
                    imgv_isChargeMess.setVisibility(View.VISIBLE);
                } else {
                    imgv_isChargeMess.setVisibility(View.GONE);
                }

                txtv_time.setText(entity.getUpdateTimeFormat());
                // The read color is used only when the switch is on and the entity is read. Both
                // branches set all four colors because a reused row keeps whatever colors it had
                // before. Each attribute is mapped through SkinTool to the resource id passed to
                // getColor.
                if (isReadSwitchOpend() && entity.isReaded()) {
                    int textColor = SkinTool.getResId(context, R.attr.text_readed);
                    txtv_zanNum.setTextColor(context.getResources().getColor(textColor));
                    txtv_info.setTextColor(context.getResources().getColor(textColor));
                    txtv_time.setTextColor(context.getResources().getColor(textColor));
                    txtv_nickName.setTextColor(context.getResources().getColor(textColor));
                } else {
                    int textColor1 = SkinTool.getResId(context, R.attr.text_color01);
                    int textColor2 = SkinTool.getResId(context, R.attr.text_color03);
                    txtv_zanNum.setTextColor(context.getResources().getColor(textColor2));
                    txtv_info.setTextColor(context.getResources().getColor(textColor1));
                    txtv_time.setTextColor(context.getResources().getColor(textColor2));
                    txtv_nickName.setTextColor(context.getResources().getColor(textColor1));
                }
                break;
            case ITEM_NEW_AD:
                AdLayout adLayout = (AdLayout) holder.getView(R.id.adLayout);
                // Ad rows only pass the entity's ad list to AdLayout; none of the article fields
                // are bound.
                adLayout.showAds(entity.getAdvertiseList());

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only avatar taps are handled, and only when a JNEntity tag is present.
        switch (v.getId()) {
            case R.id.imgv_head:
                JNEntity e = (JNEntity) v.getTag();
                if (e != null) {
                    Intent intent = new Intent(context, LectureCenterActivity.class);
                    Bundle bundle = new Bundle();
                    // These keys must match what LectureCenterActivity reads from its extras.
                    bundle.putInt("lectureId", e.getLectureId());//专栏ID
                    bundle.putSerializable("refer", referTYpe);//专栏引用
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
        }
    }
}
