/*
 * Binds TicketEntity rows: name, expiry text, service length with a "天" suffix, a two-line
 * expandable memo, and a status stamp. It also draws a wave head and a repeating triangle strip in
 * a light or dark variant chosen by the ticket status. Normal tickets use skin colours. Other
 * tickets are greyed out, and a used or expired ticket gets the matching stamp.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.TicketEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.views.ExpandTextView;
import com.dorlavan.subscribe.R;

import java.util.List;

public class TicketAdapter extends IAdapter<TicketEntity> {
	private boolean readSwitchOpend = true;

	public TicketAdapter(Context mContext, List<TicketEntity> mDatas) {
		super(mContext, mDatas, R.layout.item_ticket);
		readSwitchOpend = APPGlobal.getReadSwitch(new PreferenceTool(mContext));
	}

	public boolean isReadSwitchOpend() {
		return readSwitchOpend;
	}

	public void setReadSwitchOpend(boolean readSwitchOpend) {
		this.readSwitchOpend = readSwitchOpend;
	}

	@Override
	protected void getView(ViewHolder viewHolder, TicketEntity data, int position, View convertView, boolean convertable, int viewType, ViewGroup parent) {
		ImageView topImgV = (ImageView) viewHolder.getView(R.id.waveHeadView);
		ImageView bottomImgV = (ImageView) viewHolder.getView(R.id.waveBottomView);
		ExpandTextView expandTextView = (ExpandTextView) viewHolder.getView(R.id.expanTView);
		TextView ticketNameTV = (TextView) viewHolder.getView(R.id.ticketNameTView);
		TextView expiryDateTV = (TextView) viewHolder.getView(R.id.expiryTView);
		TextView serviceDayTV = (TextView) viewHolder.getView(R.id.serviceDayTView);
		ImageView statusImgV = (ImageView) viewHolder.getView(R.id.ticketStatusIView);

		ticketNameTV.setText(data.getTicketName());
		expiryDateTV.setText(data.getTicketExpiryDate());
		// The day count is printed with the suffix appended, for example 30 becomes "30天".
		serviceDayTV.setText(String.valueOf(data.getTicketServiceLength()) + "天");
		expandTextView.setText(data.getTicketMemo());
		expandTextView.setDefaultLines(2);

		// Defaults are the dark variants. They switch to light for normal tickets and for
		// non-normal tickets that are neither used nor expired, so dark remains only for used or
		// expired tickets.
		int resAttrId = R.drawable.bg_ticket_triangle_dark, resWaveId = R.drawable.bg_ticket_wave_head_dark;
		if(data.isStatusNormal()) {
			statusImgV.setVisibility(View.GONE);
			// Clearing the drawable as well as hiding it keeps a recycled row from holding a
			// previous ticket's stamp.
			statusImgV.setImageDrawable(null);

			ticketNameTV.setTextColor(SkinTool.getColor(context, R.attr.text_color01));
			expiryDateTV.setTextColor(SkinTool.getColor(context, R.attr.text_color03));
			serviceDayTV.setTextColor(context.getResources().getColor(R.color.color_ff6600));
			expandTextView.getTextView().setTextColor(SkinTool.getColor(context, R.attr.text_color03));

			resAttrId = R.drawable.bg_ticket_triangle_light;
			resWaveId = R.drawable.bg_ticket_wave_head_light;
		} else {
			// Every non-normal ticket greys all four texts, whatever the stamp shown below.
			ticketNameTV.setTextColor(Color.LTGRAY);
			expiryDateTV.setTextColor(Color.LTGRAY);
			serviceDayTV.setTextColor(Color.LTGRAY);
			expandTextView.getTextView().setTextColor(Color.LTGRAY);

			if(data.isStatusUsed()) {
				statusImgV.setVisibility(View.VISIBLE);
				statusImgV.setImageResource(R.drawable.ic_ticket_used);
			} else if(data.isStatusExpired()) {
				statusImgV.setVisibility(View.VISIBLE);
				statusImgV.setImageResource(R.drawable.ic_ticket_expired);
			} else {
				statusImgV.setVisibility(View.GONE);
				statusImgV.setImageDrawable(null);

				resAttrId = R.drawable.bg_ticket_triangle_light;
				resWaveId = R.drawable.bg_ticket_wave_head_light;
			}
		}

		topImgV.setBackgroundResource(resWaveId);

        // The triangle bitmap is decoded on every bind. REPEAT on the X axis tiles it across the
        // full width of the bottom view instead of stretching one copy.
        Bitmap bmTriangle = BitmapFactory.decodeResource(context.getResources(),resAttrId);
        BitmapDrawable bacD = new BitmapDrawable(context.getResources(), bmTriangle);
        bacD.setTileModeX(Shader.TileMode.REPEAT);
        bottomImgV.setBackgroundDrawable(bacD);
	}

	@Override
	public void onClick(View v) {

	}
}
