/*
 * Binds each purchased subscription to a row that shows its name, a signed day count until or
 * since expiry, and a sentence with the expiry date, and makes the row's renew button open the
 * payment web page. getView tags the button with its bean and registers the adapter as the
 * listener, so onClick reads that bean back to build the order URL for its lecture id.
 */
package com.dalmevex.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalmevex.subscribe.act.SreenActivity;
import com.dalmevex.subscribe.entity.MyChargeJinBean;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.DateTool;
import com.dalmevex.subscribe.tools.MathTool;
import com.dorlavan.subscribe.R;

import java.util.List;

public class MychargejinAdapter extends IAdapter<MyChargeJinBean> {

	private long serverTime = 0;

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public MychargejinAdapter(Context ct, List<MyChargeJinBean> list_D) {
		super(ct, list_D, R.layout.item_mychargejin);
	}

	@Override
	protected void getView(ViewHolder getViewHolder, MyChargeJinBean item,
			int position, View rowView, boolean convertable, int viewType,
			ViewGroup parent) {
		TextView mNickName = (TextView) getViewHolder
				.getView(R.id.txtv_nickName);
		TextView mDay = (TextView) getViewHolder.getView(R.id.txtv_day);
		TextView mHaveLab = (TextView) getViewHolder.getView(R.id.txtv_haveLab);
		TextView mEndLab = (TextView) getViewHolder.getView(R.id.txtv_endLab);
		Button btn_xufei = (Button) getViewHolder.getView(R.id.btn_xufei);
		TextView mTimeOver = (TextView) getViewHolder
				.getView(R.id.tv_time_over);
		btn_xufei.setOnClickListener(this);
		
		btn_xufei.setTag(item);

		mNickName.setText(item.getName());

		// DateTool.getDay returns the day count between the item's server time and expire time as
		// a string; parseInt throws NumberFormatException if that string is not an integer. A
		// negative result takes the expired branch below.
		int day = Integer.parseInt(DateTool.getDay(item.getServerTime(), item.getExpireTime()));
		int month = 0;
		if (Math.abs(day)%30==0) {
			month = Math.abs(day)/30;
		}else {
			month = Math.abs(day)/30;
		}
		// Expired case: the magnitude is shown in green. For example, day = -5 shows "已经过期 5 天".
		if (day < 0) {
			String text = "已经过期 "+"";
			mHaveLab.setText(text);

			mEndLab.setText(" 天");
			mDay.setTextColor(Color.GREEN);
			mDay.setText(Math.abs(day) + "");
		} else {
			// Both labels are set visible here because rows are reused across items.
			mHaveLab.setVisibility(View.VISIBLE);
			mEndLab.setVisibility(View.VISIBLE);
			mHaveLab.setText("还有 ");
			mDay.setTextColor(0xffff6600);
			mDay.setText(" " + Math.abs(day));
			String text2 = " 天" + "到期";

			mEndLab.setText(text2);
		}

		// Zero counts as expired in this sentence, while the branch above treats zero as "还有 0
		// 天到期". So day = 0 shows both texts.
		if(day <= 0){
			mTimeOver.setText("该产品已于" + DateTool.getStringfromDateTime1(item.getExpireTime()) + "到期");
		}else{
			mTimeOver.setText("该产品将于"  + DateTool.getStringfromDateTime1(item.getExpireTime()) + "到期");
		}		
	}

	@Override
	public void onClick(View v) {
		// The tag is the bean set during binding, so a reused button always refers to the row it
		// currently shows.
		MyChargeJinBean item = (MyChargeJinBean) v.getTag();
		switch (v.getId()) {
		case R.id.btn_xufei:
			int lecture_id = item.getLectureId();
			// The lecture id is appended as a query parameter before MathTool.getUrl is applied.
			// For example, id 42 gives "...hybridh5/order/selectp?lectureId=42".
			String url = MathTool.getUrl(JNetTool.URL_NIUQUAN+ "hybridh5/order/selectp?"+"lectureId="+ lecture_id);
			// SreenActivity receives the payment web type together with the URL to load.
			Intent intent = new Intent(context, SreenActivity.class);
			intent.putExtra("type",APPGlobal.WebType_ZhiFu);
			intent.putExtra("url",url);
			context.startActivity(intent);
			break;
		}

	}
}
