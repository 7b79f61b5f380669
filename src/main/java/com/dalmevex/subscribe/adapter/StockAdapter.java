/*
 * Feeds a mixed list of Stock items through four row layouts. getItemViewType maps each item's
 * type to a view type, and getView binds the row according to that view type. Stock-message rows
 * and special-topic rows share head, time, content, like-count and picture-count views, plus a
 * leading icon span, a recommended badge and read/unread colouring governed by readSwitchOpend. Ad
 * rows load an image URL cut out of the content string, and new-ad rows hand an advertise list to
 * an AdLayout. In both text rows the head area carries the item as its tag, and onClick uses that
 * tag to open either the special list or the lecturer centre.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.act.LectureCenterActivity;
import com.dalmevex.subscribe.act.SpecialListActivity;
import com.dalmevex.subscribe.entity.Advertise;
import com.dalmevex.subscribe.entity.Stock;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.AdLayout;
import com.dalmevex.subscribe.views.VerticalImageSpan;
import com.dorlavan.subscribe.R;

import java.util.List;

public class StockAdapter extends IAdapter<Stock> {
	public static final int FROM_PAGE_HOME = 0;

	/**
	 * The view-type values 0 to 3 line up with the order of the four layouts passed to the
	 * constructor.
	 */
	public static final int ITEM_STOCK=0;
	public static final int ITEM_AD   =1;
	public static final int ITEM_SPECIAL=2;// 专题
	public static final int ITEM_NEW_AD = 3;

	/**
	 * Set from preferences in the constructor; the setter only stores it, so it takes effect at
	 * the next bind.
	 */
	private boolean readSwitchOpend = true;

	public StockAdapter(Context mContext, List<Stock> mDatas) {
		super(mContext, mDatas, new int[]{
				R.layout.item_stock_message,
				R.layout.item_stock_ad,
				R.layout.item_stock_special,
				R.layout.item_stock_new_ad
		});
		readSwitchOpend = APPGlobal.getReadSwitch(new PreferenceTool(mContext));
	}

	public boolean isReadSwitchOpend() {
		return readSwitchOpend;
	}

	public void setReadSwitchOpend(boolean readSwitchOpend) {
		this.readSwitchOpend = readSwitchOpend;
	}

	//每个item返回对应ViewType
	@Override
	public int getItemViewType(int position) {
		int result=ITEM_STOCK;
		// result starts as ITEM_STOCK, so a type matching none of the cases is drawn as a stock
		// message. For example, Stock.TYPE_NEW_AD yields 3 and an unknown type yields 0.
		int type=mDatas.get(position).getType();
		switch(type){
			case Stock.TYPE_STOCK:
				//普通推荐,图文混排
				result=ITEM_STOCK;
				break;
			case Stock.TYPE_AD:
				//广告信息
				result=ITEM_AD;
				break;
			case Stock.TYPE_SPECIAL:
				//专题信息
				result=ITEM_SPECIAL;
				break;
			case Stock.TYPE_NEW_AD:
				result = ITEM_NEW_AD;
				break;
		}

		return result;
	}

	//根据每个item返回对应的ViewType设置数据
	@Override
	protected void getView(ViewHolder viewHolder, Stock data, int position, View convertView, boolean convertable,int viewType, ViewGroup parent) {
		switch(viewType){
			case ITEM_STOCK:
				TextView mText_time_item = (TextView)viewHolder.getView(R.id.txtv_time);
				TextView mText_info_iem = (TextView)viewHolder.getView(R.id.txtv_info);
				LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.layout_head);

				ImageView head = (ImageView) viewHolder.getView(R.id.imgv_head);
				TextView nickName = (TextView) viewHolder.getView(R.id.txtv_nickName);
				TextView imgNum = (TextView) viewHolder.getView(R.id.txtv_imgNum);
				ImageView isRecommend=(ImageView)viewHolder.getView(R.id.imgv_recommend);
				TextView zanNum = (TextView) viewHolder.getView(R.id.txtv_zanNum);
				TextView profileTV = (TextView) viewHolder.getView(R.id.profileTView);

				// 时间
				mText_time_item.setText(data.getUpdateTimeFormat());
				// 文字内容
				mText_info_iem.setText("");


				// 头像
				ImageLoader.get().displayImage(data.getAvatarUrl(), head);

				// 昵称
				nickName.setText(data.getNickname());

				// The head area is both listener and tag holder, and both are reset on each bind
				// so recycled rows open the item now shown.
				layout.setOnClickListener(this);
				layout.setTag(data);

				if (data.getPicCount() <= 0) {
					imgNum.setVisibility(View.GONE);
				} else {
					imgNum.setVisibility(View.VISIBLE);
					imgNum.setText(String.valueOf(data.getPicCount()));
				}
				zanNum.setText(String.valueOf(data.getLikeCount()));
				// Icon priority is top, then special, then essence; 0 means no icon. For example,
				// an item that is both top and special gets only the set-top icon.
				int imageRes = 0;
				if(data.getIsTop() == 1){
					imageRes = R.drawable.icon_settop;
				}else if(data.isSpecial()){
					imageRes = R.drawable.ic_special_sign;
				} else if(data.isEssenceArticle()) {
					imageRes = R.drawable.ic_flag_essence_article;
				}
				if(imageRes > 0 ) {
					// U+FFFC is replaced by the icon span over index 0..1.
					String text = "\uFFFC " + data.getContent();
					SpannableString spannableString = new SpannableString(text);

					VerticalImageSpan span = new VerticalImageSpan(context, imageRes);
					spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					mText_info_iem.setText(spannableString);
				}else {
					mText_info_iem.setText(data.getContent());
				}
				mText_time_item.setText(data.getUpdateTimeFormat());
				profileTV.setText(data.getIntroduce());


				//单条内容如果获得推荐了，图标标记就会为1
				if(data.getIsRecommended()==1){
					isRecommend.setVisibility(View.VISIBLE);
				}else{
					isRecommend.setVisibility(View.GONE);
				}

				//设置已读未读
				if(isReadSwitchOpend() && data.isReaded()) {
					int readedId = SkinTool.getResId(context, R.attr.text_readed);
					nickName.setTextColor(context.getResources().getColor(readedId));
					zanNum.setTextColor(context.getResources().getColor(readedId));
					mText_time_item.setTextColor(context.getResources().getColor(readedId));
					mText_info_iem.setTextColor(context.getResources().getColor(readedId));
				} else {
					int color01Id = SkinTool.getResId(context, R.attr.text_color01);
					int color03Id = SkinTool.getResId(context, R.attr.text_color03);
					nickName.setTextColor(context.getResources().getColor(color01Id));
					zanNum.setTextColor(context.getResources().getColor(color03Id));
					mText_time_item.setTextColor(context.getResources().getColor(color03Id));
					mText_info_iem.setTextColor(context.getResources().getColor(color01Id));
				}
				break;
			case ITEM_AD: {
				ImageView adImg1 = (ImageView) viewHolder.getView(R.id.iv_stock_message);
				String adpic = data.getContent();
				if (!TextUtils.isEmpty(adpic) && adpic.contains("http")) {
					adpic = adpic.substring(adpic.indexOf("http"));
					int quote = adpic.indexOf('\"');
					if (quote >= 0) {
						adpic = adpic.substring(0, quote);
					}
					if (!TextUtils.isEmpty(adpic)) {
						// The load size comes from params, the object read before
						// Advertise.getAdParams200 is applied to the view.
						ViewGroup.LayoutParams params = adImg1.getLayoutParams();
						adImg1.setLayoutParams(Advertise.getAdParams200(params));
						ImageLoader.get().displayImage(adpic, adImg1, params.width, params.height, R.drawable.ic_stock_ad_default);
					}
				}
			}
				break;
			// Special rows reuse the variables declared in the stock case, since switch cases
			// share one scope. They show the home avatar, title and introductions instead of the
			// lecturer fields.
			case ITEM_SPECIAL: {
				// 时间
				mText_time_item = (TextView)viewHolder.getView(R.id.txtv_time);
				// 文字内容
				mText_info_iem = (TextView)viewHolder.getView(R.id.txtv_info);
				layout = (LinearLayout) viewHolder.getView(R.id.layout_head);

				head = (ImageView) viewHolder.getView(R.id.imgv_head);
				nickName = (TextView) viewHolder.getView(R.id.txtv_nickName);
				imgNum = (TextView) viewHolder.getView(R.id.txtv_imgNum);
				ImageView specialImg = (ImageView) viewHolder.getView(R.id.imgv_recommend);
				zanNum = (TextView) viewHolder.getView(R.id.txtv_zanNum);

				mText_time_item.setText(data.getUpdateTimeFormat());
				mText_info_iem.setText("");

				// 专题主持图片
				ImageLoader.get().displayImage(data.getHomeAvatar(), head);

				nickName.setText(data.getHomeTitle());

				layout.setOnClickListener(this);
				layout.setTag(data);

				if (data.getPicCount() <= 0) {
					imgNum.setVisibility(View.GONE);
				} else {
					imgNum.setVisibility(View.VISIBLE);
					imgNum.setText(String.valueOf(data.getPicCount()));
				}
				zanNum.setText(String.valueOf(data.getLikeCount()));

				imageRes = 0;
				if(data.getIsTop() == 1){
					imageRes = R.drawable.icon_settop;
				}else if(data.isSpecial()){
					imageRes = R.drawable.ic_special_sign;
				}else if(data.getTargetType()==4 ||data.getTargetType()==3) {
					 imageRes =R.drawable.ic_flag_essence_article;
				}

				if(imageRes > 0 ) {
					String text = "\uFFFC " + data.getHomeIntroduces();
					SpannableString spannableString = new SpannableString(text);

					VerticalImageSpan span = new VerticalImageSpan(context, imageRes);
					spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					mText_info_iem.setText(spannableString);
				}else {
					mText_info_iem.setText(data.getHomeIntroduces());
				}
				mText_time_item.setText(data.getUpdateTimeFormat());

				if( data.getIsRecommended()==1){
					specialImg.setVisibility(View.VISIBLE);
				}else{
					specialImg.setVisibility(View.GONE);
				}

				//设置已读未读
				if(isReadSwitchOpend() && data.isReaded()) {
					int readedId = SkinTool.getResId(context, R.attr.text_readed);
					nickName.setTextColor(context.getResources().getColor(readedId));
					zanNum.setTextColor(context.getResources().getColor(readedId));
					mText_time_item.setTextColor(context.getResources().getColor(readedId));
					mText_info_iem.setTextColor(context.getResources().getColor(readedId));
				} else {
					int color01Id = SkinTool.getResId(context, R.attr.text_color01);
					int color03Id = SkinTool.getResId(context, R.attr.text_color03);
					nickName.setTextColor(context.getResources().getColor(color01Id));
					zanNum.setTextColor(context.getResources().getColor(color03Id));
					mText_time_item.setTextColor(context.getResources().getColor(color03Id));
					mText_info_iem.setTextColor(context.getResources().getColor(color01Id));
				}
				break;
			}
			case ITEM_NEW_AD: {
				// New-ad rows delegate all rendering of the advertise list to the AdLayout.
				AdLayout adLayout = (AdLayout) viewHolder.getView(R.id.adLayout);
				adLayout.showAds(data.getAdvertiseList());
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		int vid=v.getId();
		switch(vid){
			case R.id.layout_head: {
				Stock data = (Stock)v.getTag();
				if(data !=null) {
					// Special items open the special list by topic id. All others open the
					// lecturer centre with lectureId and the HomeHeader refer value. A null tag
					// does nothing.
					if(data.isSpecial()) {
						context.startActivity(SpecialListActivity.newIntent(context, data.getTopicId()));
					}else {
						Intent intent = new Intent(context, LectureCenterActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("lectureId", data.getLectureId());
						bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_HomeHeader);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			}
			break;

		}

	}


}
