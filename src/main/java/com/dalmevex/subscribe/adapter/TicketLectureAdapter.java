/*
 * Lists TicketLectureEntity rows with avatar, name, introduction and an exchange button. Each
 * button's tag holds its row's entity, so onClick can pass that entity's lecture id to
 * exchangeWindow on the host activity. Because context is cast to TicketLectureListActivity, the
 * adapter must be built with that activity as its context, or the click throws ClassCastException.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.act.TicketLectureListActivity;
import com.dalmevex.subscribe.entity.TicketLectureEntity;
import com.dalmevex.subscribe.image.ImageLoader;
import com.dorlavan.subscribe.R;

import java.util.List;

public class TicketLectureAdapter extends IAdapter<TicketLectureEntity> {
	public TicketLectureAdapter(Context mContext, List<TicketLectureEntity> mDatas) {
		super(mContext, mDatas, R.layout.item_ticket_lecture);
	}

	@Override
	protected void getView(ViewHolder viewHolder, TicketLectureEntity data, int position, View convertView, boolean convertable, int viewType, ViewGroup parent) {
		ImageView headImgV = (ImageView) viewHolder.getView(R.id.headIVew);
		TextView nameTV = (TextView) viewHolder.getView(R.id.nameTView);
		TextView infoTV = (TextView) viewHolder.getView(R.id.infoTView);
		Button exchangeBtn = (Button) viewHolder.getView(R.id.exchangeBtn);

		// Tag and listener are reset on every bind so a recycled button exchanges the lecture now
		// shown.
		exchangeBtn.setTag(data);
		exchangeBtn.setOnClickListener(this);

		ImageLoader.get().displayImage(data.getLectureAvatar(), headImgV);
		nameTV.setText(data.getLectureName());
		infoTV.setText(data.getLectureIntroduce());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
			case R.id.exchangeBtn: {
				TicketLectureEntity data = (TicketLectureEntity) v.getTag();
				// A null tag, from a button never bound, makes the click do nothing.
				if(data!=null) {
					((TicketLectureListActivity)context).exchangeWindow(data.getLectureId());
				}
			}
		}
	}
}
