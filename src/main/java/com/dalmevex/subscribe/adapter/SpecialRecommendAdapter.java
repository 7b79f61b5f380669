/*
 * Shows each SpecialRecommendEntity as a single image row. The image is loaded at the width and
 * height of the view's layout params, with a white drawable as placeholder. No view registers a
 * click, so onClick has nothing to do.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalmevex.subscribe.entity.Advertise;
import com.dalmevex.subscribe.entity.SpecialRecommendEntity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dorlavan.subscribe.R;

import java.util.List;

public class SpecialRecommendAdapter extends IAdapter<SpecialRecommendEntity> {

	public SpecialRecommendAdapter(Context mContext, List<SpecialRecommendEntity> mDatas) {
		super(mContext, mDatas, R.layout.item_special_recommend);
	}

	@Override
	protected void getView(ViewHolder viewHolder, SpecialRecommendEntity data, int position, View convertView, boolean convertable, int type, ViewGroup parent) {
		ImageView specialIView = (ImageView) viewHolder.getView(R.id.specialIView);
		// The layout params are replaced via Advertise.getAdParams160 only when convertable is false.
		if(!convertable) {
			specialIView.setLayoutParams(Advertise.getAdParams160(specialIView.getLayoutParams()));
		}
		// The size is read after any replacement above, so on the non-convertable path the loader
		// gets the params returned by Advertise.getAdParams160.
		ImageLoader.get().displayImage(data.getPic(), specialIView,
		                               specialIView.getLayoutParams().width,
		                               specialIView.getLayoutParams().height,
		                               R.drawable.bg_white);
	}

	@Override
	public void onClick(View v) {

	}
}
