/*
 * Shows the user's wallet and links out to related screens. onCreate binds the views, then
 * requests the score data; the response fills the wallet balance, the gift balance and, when some
 * gift amount is about to expire, a notice with its date. Clicks go back, open the history or help
 * web pages, the recharge screen, or a login-gated feedback chat. A count-changed subscription
 * event rewrites the wallet balance from the cached account user. A skin switch recolors
 * backgrounds and texts, skipping any attribute that resolves to -1.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.DateTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

public class MyPurseActivity extends BaseActivity {
	/** 头部标题View */
	private TextView tv_title;
	/** 头部左边返回按钮 */
	private ImageButton ib_left;
	/** 头部右边历史记录按钮 */
	private Button bt_right;
	/** 钱包牛币余额 */
	private TextView txtv_niubiyue;
	/** 钱包牛豆余额 */
	private TextView txtv_niudouyue;
	/** 钱包牛豆过期余额 */
	private TextView txtv_niudou_expire;
	/** 充值按钮 */
	private Button btn_recharge;
	/** 帮助按钮 */
	private Button bt_recharge_help;
	/** 小秘书 */
	private TextView txtv_secretary;
	/**
	 * Holds the gift count parsed in requestMyNiudou; it stays 0 until a response arrives.
	 */
	private int niudouCount=0;//  牛豆
	private int niubiCount=0;//  牛币
	/**
	 * Only a positive value makes the expiry notice appear; expireTime is used only in that case.
	 */
	private int expiringGift;//剩余的赠送牛豆数量
	private long expireTime;//失效时间
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_purse);
		// The views must be bound first, because intData sets the title and its request callback
		// writes into the bound text views.
		intView();
		intData();
	}
	private void intView(){
		ib_left=(ImageButton) findViewById(R.id.ib_left);
		tv_title=(TextView) findViewById(R.id.tv_title);
		bt_right=(Button) findViewById(R.id.bt_right);
		txtv_niubiyue=(TextView) findViewById(R.id.txtv_niubiyue);
		txtv_niudouyue=(TextView) findViewById(R.id.txtv_niudouyue);
		txtv_niudou_expire=(TextView) findViewById(R.id.txtv_niudou_expire);
		btn_recharge=(Button) findViewById(R.id.btn_recharge);
		bt_recharge_help=(Button) findViewById(R.id.bt_recharge_help);
		txtv_secretary=(TextView) findViewById(R.id.txtv_secretary);
		
		ib_left.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		btn_recharge.setOnClickListener(this);
		bt_recharge_help.setOnClickListener(this);
		txtv_secretary.setOnClickListener(this);
	}
	private void intData(){
		tv_title.setText("我的钱包");
		bt_right.setText("历史流水");
		// The progress dialog shown here is dismissed by both the success and the failure
		// callback.
		requestMyNiudou();
	}
	/** 获得牛币  */
	private void requestMyNiuBi() {
		showProgressDialog();
		JNetTool.sendGetUserScore(new JResponse.Listener() {
			@Override
			public void onSuccess(JResponse jresponse) {
				niudouCount = JsonTool.parseInt(jresponse.resultInfo.getData(),
						"total");
				txtv_niubiyue.setText(String.valueOf(niudouCount));
				Account.setCurrScore(niudouCount);
				dismissProgressDialog();
			}

			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
			}
		});
	}
	@Override
	public void onAppSkinSwitched() {
		// A -1 from SkinTool is treated as no value, so the existing background or color is kept
		// for that attribute.
		APPGlobal.setTheme(this, getNightView());
		int bg_app02 = SkinTool.getResId(context, R.attr.bg_app02);
		if(bg_app02!=-1){
			findViewById(R.id.layout_app_ui).setBackgroundResource(bg_app02);
		}
		int bg_navigation = SkinTool
				.getResId(context, R.attr.bg_navigation);
		if (bg_navigation != -1) {
			findViewById(R.id.layout_title).setBackgroundResource(
					bg_navigation);
		}
		int color02 = SkinTool.getColor(context,R.attr.text_color02);
		if (color02 != -1) {
			((TextView)findViewById(R.id.tv_niudou_limit)).setTextColor(color02);
		}
		int color01 = SkinTool.getColor(context,R.attr.text_color01);
		if (color01 != -1) {
			txtv_niubiyue.setTextColor(color01);
			txtv_niudouyue.setTextColor(color01);
			txtv_niudou_expire.setTextColor(color01);
		}
	}
	@Override
	public void onClick(View v) {
		// Views are matched by reference against the fields bound in intView.
		if(v==ib_left){
			finish();
		}else if(v==bt_right){
			startActivity(ShareWebviewActivity.newIntent("历史流水", JNetTool.URL_HISTORY,R.string.HistoryOrderActivity, context));
		}else if(v==btn_recharge){
			Intent mIntent =new Intent(context, RechargeActivity.class);
			context.startActivity(mIntent);
		}else if(v==bt_recharge_help){
			//帮助
			startActivity(ShareWebviewActivity.newIntent("帮助", JNetTool.URL_APP_HELP_RECHARGE,R.string.H5HelpRecharge, context));
		}else if (v == txtv_secretary) {
			// Returns early when the login check fails, so getCurrUser() below is only reached
			// after a passing check.
			if (!Account.checkLoginAndEffective(context,
					context.getString(R.string.hint_login_sectary))) {
				return;
			}
			// Builds a feedback conversation with a fixed lecture id and the current user's id,
			// shown under the nickname set below.
			MessageEntity mMessageEntity = new MessageEntity();
			mMessageEntity.setLectureId(1000007l);
			mMessageEntity
					.setUserId(Account.getCurrUser().getUserId());
			mMessageEntity.setNickname("小秘书");
			startActivity(MyMessageDetail.newIntentForFeedBack(
					context, mMessageEntity));
		}
	}
	@Override
	public void onSubscribeReceived(int subID, Message paramMessage) {
		// Only this event type is handled; the balance is read from the cached user, not fetched
		// again.
		if (subID == EventType.TYPE_NIUDOU_COUNT_CHANGED){
			// When this check fails the displayed wallet balance keeps its previous text.
			if(Account.isLoginIgnoreStatus()){
				niubiCount = Account.getCurrUser().getScore();
				txtv_niubiyue.setText(""+niubiCount);
			}
		}
	}
	
	/** 获得牛豆 */
	private void requestMyNiudou() {
		showProgressDialog();
		JNetTool.sendGetUserScoreV2(new JResponse.Listener() {
			@Override
			public void onSuccess(JResponse jresponse) {
				// All four values come from the same data object, for example wallet 120, gift 30,
				// expiringGift 5 gives "120", "30" and a line ending "将有 5 牛豆过期".
				niubiCount = JsonTool.parseInt(jresponse.resultInfo.getData(),
						"wallet");
				txtv_niubiyue.setText(niubiCount+"");
				niudouCount = JsonTool.parseInt(jresponse.resultInfo.getData(),
						"gift");
				expiringGift = JsonTool.parseInt(jresponse.resultInfo.getData(),
						"expiringGift");
				expireTime = JsonTool.parseLong(jresponse.resultInfo.getData(),
						"expireTime");
				txtv_niudouyue.setText(niudouCount+"");
				// When expiringGift is not positive, the expiry view keeps whatever text it
				// already had.
				if(expiringGift>0){
					Log.e("TAG", expireTime+"");
					txtv_niudou_expire.setText("截止于 "+DateTool.getStringfromDate1(expireTime)+" 将有 "
							+expiringGift+" 牛豆过期");
				}
				// The dialog closes only after the views are updated; on failure the views keep
				// their earlier text.
				dismissProgressDialog();
			}
			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
			}
		});
	}
}
