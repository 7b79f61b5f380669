/*
 * Binds each SpecialEntity to one row layout. The row shows the lecturer avatar, nickname, picture
 * count, like count, introduction, a list-content line, a recommended badge and the update time.
 * For types 1 to 4 the content line starts with an icon; for other types it is rendered as HTML.
 * Text colours switch to a skin "read" colour only when readSwitchOpend is on and the entity is
 * marked read. Tapping the avatar opens the lecturer centre, using the entity stored as the
 * avatar's tag.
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
import com.dalmevex.subscribe.entity.SpecialEntity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.CustomImageView;
import com.dalmevex.subscribe.views.VerticalImageSpan;
import com.dorlavan.subscribe.R;

import java.util.List;

public class SpecialAdapter extends IAdapter<SpecialEntity> {
   private static final String ImgHtml = "<img src=\"2131165435\" style=\"bottom: 22px;vertical-align:text-bottom; left:140px\"/> ";
	/**
	 * Starts true but is overwritten in the constructor from preferences. The setter only stores
	 * the flag, so rows pick up a change the next time they are bound.
	 */
	private boolean readSwitchOpend = true;

	public SpecialAdapter(Context mContext, List<SpecialEntity> mDatas) {
		super(mContext, mDatas, R.layout.item_jn);
		readSwitchOpend = APPGlobal.getReadSwitch(new PreferenceTool(mContext));
	}

	public boolean isReadSwitchOpend() {
		return readSwitchOpend;
	}

	public void setReadSwitchOpend(boolean readSwitchOpend) {
		this.readSwitchOpend = readSwitchOpend;
	}

	@Override
	protected void getView(ViewHolder viewHolder, SpecialEntity data, int position, View convertView, boolean convertable, int type, ViewGroup parent) {

		CustomImageView head = (CustomImageView) viewHolder.getView(R.id.imgv_head);

		TextView mText_time = (TextView) viewHolder.getView(R.id.txtv_time);
		TextView nickName = (TextView) viewHolder.getView(R.id.txtv_nickName);
		TextView imgNum = (TextView) viewHolder.getView(R.id.txtv_imgNum);
		TextView zanNum = (TextView) viewHolder.getView(R.id.txtv_zanNum);
		TextView info = (TextView) viewHolder.getView(R.id.txtv_info);

		ImageView isRecommenImg = (ImageView) viewHolder.getView(R.id.imgv_isChargeMess);

		// 简介
		TextView profileTV = (TextView) viewHolder.getView(R.id.profileTView);

		ImageLoader.get().displayImage(data.getLectureAvatar(), head);
		// The tag is set on every bind so a click opens the entity currently shown. Without this,
		// a recycled row would still carry the entity of the row it was last used for.
		head.setTag(data);
		head.setOnClickListener(this);
		nickName.setText(data.getNickname());
		// Zero and negative counts both hide the count view; any positive count is shown as its
		// decimal text.
		if (data.getPicCount() <= 0) {
			imgNum.setVisibility(View.GONE);
		} else {
			imgNum.setVisibility(View.VISIBLE);
			imgNum.setText(String.valueOf(data.getPicCount()));
		}

		profileTV.setText(data.getIntroduce());

		zanNum.setText(String.valueOf(data.getLikeCount()));
		if (data.getType() == 1 || data.getType() == 2) {
			String text = "\uFFFC " + (data.getContentForList()==null?"":data.getContentForList());
			SpannableString spannableString = new SpannableString(text);
			VerticalImageSpan span = new VerticalImageSpan(context, R.drawable.icon_tag_charge);
			spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			info.setText(spannableString);
		} else if (data.getType() == 3 || data.getType() == 4) {
			String text = "\uFFFC " + (data.getContentForList()==null?"":data.getContentForList());
			SpannableString spannableString = new SpannableString(text);
			VerticalImageSpan span = new VerticalImageSpan(context, R.drawable.ic_flag_essence_article);
			spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			info.setText(spannableString);
		}else {
            // Only here does the content go through Html.fromHtml, so in the spanned branches
            // above any markup in the content appears as literal text.
            info.setText(Html.fromHtml(data.getContentForList()==null?"":data.getContentForList()));
        }

		// 优质课程图标显示
		if (data.getIsRecommended() == 1) {
			isRecommenImg.setVisibility(View.VISIBLE);
		} else {
			isRecommenImg.setVisibility(View.GONE);
		}

		mText_time.setText(data.getUpdateTimeFormat());

		//设置已读未读日报
		if(isReadSwitchOpend() && data.isReaded()) {
			int readedId = SkinTool.getResId(context, R.attr.text_readed);
			zanNum.setTextColor(context.getResources().getColor(readedId));
			info.setTextColor(context.getResources().getColor(readedId));
			mText_time.setTextColor(context.getResources().getColor(readedId));
			nickName.setTextColor(context.getResources().getColor(readedId));
		} else {
			int color01Id = SkinTool.getResId(context, R.attr.text_color01);
			int color03Id = SkinTool.getResId(context, R.attr.text_color03);
			zanNum.setTextColor(context.getResources().getColor(color03Id));
			info.setTextColor(context.getResources().getColor(color01Id));
			mText_time.setTextColor(context.getResources().getColor(color03Id));
			nickName.setTextColor(context.getResources().getColor(color01Id));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the avatar registers this adapter as its click listener, so imgv_head is the one id
		// handled.
		int id = v.getId();
		switch(id) {
			case R.id.imgv_head:
			{
				SpecialEntity data = (SpecialEntity)v.getTag();
				// The tag is null on a view never bound by getView, so such a click does nothing.
				if(data!=null) {
					Intent intent  =  new Intent(context, LectureCenterActivity.class);
					Bundle bundle  =  new Bundle();
					bundle.putInt("lectureId", data.getLectureId());
					bundle.putSerializable("refer", LectureCenterActivity.Type.ReferLecturerType_Topic);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
			break;
		}
	}
}
