/*
 * Shows the result of a ticket exchange in one of two modes, chosen by the "type" extra. Type 0,
 * which is also the default, shows the passed service length and closes the screen after five
 * seconds. Any other type turns the hint text into a link that opens the charge screen for a
 * logged-in, effective account and then leaves. onDestroy cancels the pending close.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dorlavan.subscribe.R;

/**
 * 兑换成功
 */
public class TicketExchangeSuccessActviity extends BaseActivity {
	public static Intent newIntent(Context context, int type, String serviceLength) {
		return new Intent(context, TicketExchangeSuccessActviity.class).putExtra("type", type).putExtra(
		        "serviceLength", serviceLength);
	}

	private TextView goServiceBtn, successHintTView;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ticket_exchange_success);

		((TextView) findViewById(R.id.tv_title)).setText(R.string.ticket_exchange_success);
		findViewById(R.id.ib_left).setOnClickListener(this);

		goServiceBtn = (TextView) findViewById(R.id.goServiceBtn);
		successHintTView = (TextView) findViewById(R.id.successHintTView);

		if (getIntent() != null) {
			int type = getIntent().getIntExtra("type", 0);
			String serviceLength = getIntent().getStringExtra("serviceLength");
			// A missing "type" extra reads as 0 and takes this timed branch.
			if (type == 0) {
				successHintTView.setText(serviceLength);
				goServiceBtn.setText(R.string.ticket_exchange_success02);
				// 5秒返回页面
				handler = new Handler();
				// The delayed finish is tied to this Handler so onDestroy can cancel it.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 5000);
			} else {
				successHintTView.setText(R.string.ticket_exchange_success_goto_my_service);
				// Only in this mode does the hint respond to clicks.
				successHintTView.setOnClickListener(this);
				goServiceBtn.setText(R.string.ticket_exchange_success02);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			back();
			break;
		case R.id.successHintTView:
			// When the login check fails, nothing happens and this screen stays open.
			if (Account.checkLoginAndEffective(context)) {
				Intent intent = new Intent(context, MyChargeJinActivity.class);
				context.startActivity(intent);
				back();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// A null token removes every pending callback, including the five-second finish.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onAppSkinSwitched() {

	}

}
