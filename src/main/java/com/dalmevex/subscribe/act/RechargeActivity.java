/*
 * Screen where the user types a whole-number recharge amount, sees the price in yuan and pays
 * through one of two payment checkboxes that exclude each other. Pressing the recharge button
 * checks the amount and the choice, saves the choice as the default, fetches wallet products,
 * takes the first one whose unit price is 1, and asks the server to create an order. The order
 * reply goes either to ThirdPTool.weixinPay or to MyAliPayUtil, depending on the payment code.
 * Alipay success is handled in its own listener, while subscription event 9 refreshes the score
 * and closes the screen. The fields rechargeNum, payment and buyNiuDouSuccInfo carry state between
 * these asynchronous steps.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.alipay.MyAliPayUtil;
import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.entity.WalletInfo;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.Json;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.tools.StringTool;
import com.dalmevex.subscribe.tools.ThirdPTool;
import com.dorlavan.subscribe.R;

import java.util.List;

public class RechargeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	
	/**
	 * Payment codes sent to the server in sendBuyProduct. They differ from the 1/2 values stored
	 * as the default pay way.
	 */
	private	 static final int PAYMENT_ALI = 1; // 支付宝
	private	 static final int PAYMENT_WX = 3; // 微信
	/**
	 * shouldPay multiplies by this value, so with 1 an amount of 50 shows as 50 yuan.
	 */
	public static final int RATE_DOU_RMB = 1; //牛豆为人民币的汇率

	private ImageButton ib_left;
	private TextView tv_title;
	private Button btn_recharge;
	
	private Button mishuBtn;
	private Button helpBtn;//帮助按钮
	
	private EditText editU_rechargenum; //充值牛豆数量
	/**
	 * Taken from the "chadou" extra (0 if absent) and used to pre-fill the amount box.
	 */
	private int chadou = 0; //差豆
	private TextView txtv_yingfu; //应付人民币
	/**
	 * Kept in step with the amount box by the TextWatcher; 0 when the box is empty or holds a lone
	 * "0". The recharge button refuses any value of 0 or less.
	 */
	private int rechargeNum = 0;
	
	private CheckBox alipayCBox; //选季支付宝支付
	private CheckBox wxpayCBox; //选季微信支付
	
	/**
	 * Taken from the "isShowNetInfo" extra. When true, success toasts show the server text in
	 * buyNiuDouSuccInfo instead of the string resource.
	 */
	private boolean isShowNetInfo = false;
	/**
	 * Filled from "buyScoreOKTips" in the order reply; null until an order reply arrives.
	 */
	private String buyNiuDouSuccInfo;
	/**
	 * Set in getOrderNo before the order request and read in its callback to pick the payment
	 * path; -1 means none chosen.
	 */
	private int payment = -1; // 哪种支付方式：1支付宝、3微信
	private PreferenceTool preferenceTool;
	
	public static Intent newIntent(Context context) {
		return new Intent(context, RechargeActivity.class);
	}
	
	public static Intent newIntent(Context context, int chadou) {
		return new Intent(context, RechargeActivity.class).putExtra("chadou", chadou);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recharge);
		rechargeNum = 0;
		isShowNetInfo = false;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			chadou = bundle.getInt("chadou", 0);
			isShowNetInfo = bundle.getBoolean("isShowNetInfo");
		}
		// Requested before initView, which shows each payment row only when its key
		// (MyAliPayUtil.PARTNER, ThirdPTool.WX_APP_ID) is non-blank.
		getThirdPayConfig();
		initView();
		
		preferenceTool = new PreferenceTool(context);
		// Must follow both initView and the PreferenceTool creation, since it checks the
		// checkboxes. Checking one box unchecks the other through onCheckedChanged.
		setDefaultPayWay();

		// The "noedit" extra locks the amount box, for example when it is pre-filled from chadou.
		if(getIntent().getBooleanExtra("noedit", false)) {
			editU_rechargenum.setEnabled(false);
		}else {
			editU_rechargenum.setEnabled(true);
		}

	}
	
	private void setDefaultPayWay() {
		
		// Stored values are 1 for Alipay and 2 for WeChat. Any other value, including 0, leaves
		// both boxes as the layout set them.
		int defaultPayWay = preferenceTool.getInt("payway");
		if(defaultPayWay == 1) { //支付宝
			alipayCBox.setChecked(true);
			wxpayCBox.setChecked(false);
		}else if(defaultPayWay == 2) { //微信
			wxpayCBox.setChecked(true);
			alipayCBox.setChecked(false);
		}
		
	}

	/**
	 * Writes the 1/2/0 codes that setDefaultPayWay reads back, not the PAYMENT_ALI/PAYMENT_WX
	 * codes.
	 */
	private void putDefaultPayWay() {
		if(alipayCBox.isChecked()) {
			preferenceTool.putInt("payway", 1);
		}else if(wxpayCBox.isChecked()) {
			preferenceTool.putInt("payway", 2);
		}else {
			preferenceTool.putInt("payway", 0);
		}
	}

	private void initView(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("牛币充值");
		ib_left = (ImageButton) findViewById(R.id.ib_left);
		ib_left.setOnClickListener(this);

		txtv_yingfu = (TextView) findViewById(R.id.txtv_yingfu);

		alipayCBox = (CheckBox) findViewById(R.id.cb_alipay);
		wxpayCBox = (CheckBox) findViewById(R.id.cb_wxpay);
		
		alipayCBox.setOnCheckedChangeListener(this);
		wxpayCBox.setOnCheckedChangeListener(this);
		
		mishuBtn = (Button) findViewById(R.id.bt_lianxikefu);
		helpBtn = (Button) findViewById(R.id.bt_recharge_help);
		mishuBtn.setOnClickListener(this);
		helpBtn.setOnClickListener(this);
		editU_rechargenum = (EditText) findViewById(R.id.editU_rechargenum);
		editU_rechargenum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				String str = editU_rechargenum.getText().toString();
				// Only a lone "0" is cleared. "05" parses to 5, and "00" parses to 0 and stays in
				// the box.
				if(!TextUtils.isEmpty(str)){
					if(str.trim().equals("0")){
						// setText re-enters afterTextChanged with empty text, which takes the else
						// branch and shows 0 yuan.
						editU_rechargenum.setText("");
						rechargeNum = 0;
						editU_rechargenum.setSelection(0);
					}else{
						rechargeNum = Integer.parseInt(str);
						// Keeps the cursor at the end of the digits.
						editU_rechargenum.setSelection(str.length());
					}
					shouldPay(rechargeNum);
				}else{
					rechargeNum = 0;
					shouldPay(0);
				}
			}
		});
		
		shouldPay(chadou);
		// setText runs the watcher, which sets rechargeNum from chadou. With chadou 0, the "0" is
		// cleared at once and the box ends up empty.
		editU_rechargenum.setText(String.valueOf(chadou));
		
		btn_recharge = (Button) findViewById(R.id.btn_recharge);
		btn_recharge.setOnClickListener(this);
		// Each payment row is made visible only here, when its key is non-blank. Otherwise it
		// keeps the visibility it was inflated with.
		if(!StringTool.isBlank(MyAliPayUtil.PARTNER)){
			findViewById(R.id.layoutAliPay).setVisibility(View.VISIBLE);
		}
		if(!StringTool.isBlank(ThirdPTool.WX_APP_ID)){
			findViewById(R.id.layoutWxPay).setVisibility(View.VISIBLE);
		}
	}
	
	private void shouldPay(int rechargeNum){
		// For example, 30 gives "应付:  30元". The span over characters 0 to 3 colours the "应付:"
		// prefix with the skin's text01 colour.
		int money = rechargeNum* RATE_DOU_RMB;
		String str = "应付:  "+ money+ "元";
		SpannableString spanStr = new SpannableString(str);
		spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(SkinTool.getText01ResId(context))), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		txtv_yingfu.setText(spanStr);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ib_left:
			back();
			break;
		case R.id.bt_lianxikefu:
			// The customer-service chat requires a valid login. It opens a feedback conversation
			// with a fixed lecture id and nickname.
			if(Account.checkLoginAndEffective(context, context.getString(R.string.hint_login_sectary))){
				MessageEntity messageEntity = new MessageEntity();
				messageEntity.setLectureId(1000007L);
				messageEntity.setUserId(Account.getCurrUser().getUserId());
				messageEntity.setNickname("小秘书");
				startActivity(MyMessageDetail.newIntentForFeedBack(context,messageEntity));
			}
			break;
		case R.id.bt_recharge_help:
			startActivity(ShareWebviewActivity.newIntent("帮助", JNetTool.URL_APP_HELP_RECHARGE,R.string.H5HelpRecharge,context));
			break;
		case R.id.btn_recharge:
			// The amount is checked before the payment choice, so an empty box gives the amount
			// message first.
			if(rechargeNum <=0){
				showToast("购买的数额要大于0");
				return;
			}
			if(!(alipayCBox.isChecked()) && !(wxpayCBox.isChecked())){
				showToast("请选择支付方式");
				return;
			}
			// The choice is saved before any network call, so it is remembered even if the payment
			// then fails.
			putDefaultPayWay();
			getProductId();//获取充值产品Id
			break;
		default:
			break;
		}
	}
	
	/**
	 * The progress dialog shown here stays open when getOrderNo is reached, and getOrderNo's
	 * callbacks dismiss it. If no product has unit price 1, the dialog just closes with no
	 * message.
	 */
	private void getProductId() {
		showProgressDialog();
		JNetTool.sendGetValletInfo(new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				List<WalletInfo> listWalletInfos = JsonTool.parseWalletdInfos(
						response.resultInfo.getData(), "walletInfo");
				if (listWalletInfos != null && !listWalletInfos.isEmpty()) {
					int size = listWalletInfos.size();
					WalletInfo info;
					for (int i = 0; i < size; i++) {
						info = listWalletInfos.get(i);//获取牛豆和金额汇率
						// Only a unit price of exactly 1 is accepted; the first such product in
						// list order is used and the loop stops.
						if (info.getUnitPrice() > 0) {
							if(info.getUnitPrice() == 1){//与牛豆的汇率为1：1
								getOrderNo(info);
								return;
								
							}
						}
					}
				}
				dismissProgressDialog();				
			}
			
			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
			}
		});
	}
	
	/**
	 * Payment is worked out again from the checkboxes here, because the user can change them while
	 * the wallet request is running.
	 */
	private void getOrderNo(final WalletInfo walletInfo){
		if (walletInfo == null) {
			return;
		}
		payment = -1;
		if (alipayCBox.isChecked()) { // 选择的是支付宝支付
			payment = PAYMENT_ALI;
		}else if(wxpayCBox.isChecked()){
			payment = PAYMENT_WX;
		} else {
			showToast("未选择正确的支付方式");
			return;
		}
		// Captured for alipay, which charges rechargeNum * price. Since only products priced 1
		// reach here, 20 units charge "20".
		final int  price = walletInfo.getUnitPrice();
		showProgressDialog();
		// Sends the product id, the amount in units and the payment code; the reply carries the
		// data needed to start the payment.
		JNetTool.sendBuyProduct(walletInfo.getProductInfoId(), rechargeNum, payment, new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				Json json = new Json(response.resultInfo.getData());
				if (payment == PAYMENT_WX){ // 支付方式：微信
					// The WeChat path passes the seven signed fields from "packages" to
					// ThirdPTool.weixinPay. Without "packages" nothing is started, but the dialog
					// is still dismissed.
					Json packages = json.getJsonByJSONObject("packages");
					if (packages != null) {
						String sign, timestamp, noncestr, partnerid, prepayid, packag, appid;
						sign = packages.getString("sign");
						timestamp = packages.getString("timestamp");
						noncestr = packages.getString("noncestr");
						partnerid = packages.getString("partnerid");
						prepayid = packages.getString("prepayid");
						packag = packages.getString("package");
						appid = packages.getString("appid");
						ThirdPTool.weixinPay(context, appid, partnerid, prepayid, packag, noncestr, timestamp, sign);
					}
				} else if(payment == PAYMENT_ALI){
					// The Alipay path needs "transactionItem"; its code, title and memo become the
					// Alipay order.
					Json transactionItem = json.getJsonByJSONObject("transactionItem");
					if (transactionItem != null) {
						String transactionCode = transactionItem.getString("transactionCode");
						String dealTitle = transactionItem.getString("dealTitle");
						String dealMemo = transactionItem.getString("dealMemo");
						alipay(transactionCode, dealTitle,dealMemo,price);
					}
				}
				// Read after payment has started; the success toasts in alipay and
				// onSubscribeReceived use it later.
				buyNiuDouSuccInfo = json.getString("buyScoreOKTips");	
				dismissProgressDialog();
			}
		
			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
			}
		});
	}
	
	/**
	 * On success, the purchased amount goes to Account, event 15 is posted, a success toast is
	 * shown and the screen closes. On failure, the message is shown and the screen stays open for
	 * another try.
	 */
	private void alipay(String transactionCode, String dealTitle,String dealMemo, int price){
		new MyAliPayUtil(RechargeActivity.this,dealTitle,
				dealMemo,
				String.valueOf(rechargeNum * price), transactionCode)
				.pay(new MyAliPayUtil.MyAliPayListener() {

					@Override
					public void chargeSucc(String msg) {
						Account.setCurrScoreChanged(rechargeNum);
						APPGlobal.getSubject().post(15);
						if (isShowNetInfo) {
							showToast(buyNiuDouSuccInfo,3000);
						} else {
							showToast(R.string.recharge_success);
						}
						finish();
						
					}

					@Override
					public void chargeFail(String msg) {
						showToast(msg);
					}
					
					@Override
					public void chargeConfirem(String msg) {
					}
				});
	}

	/**
	 * APP皮肤改变时调用
	 */
	@Override
	public void onAppSkinSwitched() {
		// The theme is applied first so that SkinTool resolves attributes against it. Each colour
		// or background is applied only when its resolved id is greater than 0.
		APPGlobal.setTheme(this, getNightView());

		int bg_titleResId = SkinTool.getResId(context, R.attr.bg_navigation);
		if (bg_titleResId > 0) {
			findViewById(R.id.layout_app_ui).setBackgroundResource(bg_titleResId);//整体背景图片
			findViewById(R.id.layout_title).setBackgroundResource(bg_titleResId);
		}
		int editrechargeResId = SkinTool.getResId(context, R.attr.text_color01);
		if ( editrechargeResId > 0) {
			editU_rechargenum.setTextColor(getResources().getColor(editrechargeResId));
			TextView txtv_lableshuedanwei = (TextView)findViewById(R.id.txtv_lableshuedanwei);
			txtv_lableshuedanwei.setTextColor(getResources().getColor(editrechargeResId));
			//两个充值方式
			TextView txtv_aliPay = (TextView)findViewById(R.id.tv_pay_way_ali);
			txtv_aliPay.setTextColor(getResources().getColor(editrechargeResId));
			TextView txtv_wxPay = (TextView)findViewById(R.id.tv_pay_way_wx);
			txtv_wxPay.setTextColor(getResources().getColor(editrechargeResId));
		}
		int txtv_hintResId = SkinTool.getResId(context, R.attr.text_color03);
		if(txtv_hintResId >0){
			//快捷充值后面的温馨提示
			TextView txtv_hint_recharge = (TextView)findViewById(R.id.tv_hint_recharge);
			txtv_hint_recharge.setTextColor(getResources().getColor(txtv_hintResId));
		}
		int resId = SkinTool.getResId(context, R.attr.bg_white);
		if(resId > 0){//白底
			findViewById(R.id.tv_pay_way).setBackgroundColor(getResources().getColor(resId));//支付方式的layout背景色
			findViewById(R.id.layout_pay_way).setBackgroundColor(getResources().getColor(resId));//支付方式下面的linearlayout的背景色
			findViewById(R.id.layout_recharge_num).setBackgroundColor(getResources().getColor(resId));//充值臬数的layout的背景色
			
		}
		int text03 = SkinTool.getResId(context, R.attr.text_color02);
		if(text03 > 0){
			TextView txtv_lableshue = (TextView)findViewById(R.id.txtv_lableshue);
			txtv_lableshue.setTextColor(getResources().getColor(text03));//汇率的字体颜色
			TextView tv_pay_way = (TextView)findViewById(R.id.tv_pay_way);
			tv_pay_way.setTextColor(getResources().getColor(text03));//支付方式的字体颜色
		}
		int resDrawable = SkinTool.getResId(context, R.attr.bg_line);
		if(resDrawable > 0){
			findViewById(R.id.line01).setBackgroundColor(getResources().getColor(resDrawable));
			findViewById(R.id.line02).setBackgroundColor(getResources().getColor(resDrawable));
			findViewById(R.id.line03).setBackgroundColor(getResources().getColor(resDrawable));
			findViewById(R.id.line04).setBackgroundColor(getResources().getColor(resDrawable));
			findViewById(R.id.line05).setBackgroundColor(getResources().getColor(resDrawable));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a check reacts; unchecking one box leaves the other as it is. Both can therefore
		// end up unchecked, which the recharge button rejects.
		if(isChecked){
			if(buttonView == alipayCBox){
				wxpayCBox.setChecked(false);
			}else if(buttonView == wxpayCBox){
				alipayCBox.setChecked(false);
			}
		}
	}
	
	@Override
	public void onSubscribeReceived(int event, Message msg) {
		super.onSubscribeReceived(event, msg);
		// Event 9 refreshes the score from the server. Both outcomes show the success toast and
		// close the screen, but only success stores the new total.
		if(event == 9){
			showProgressDialog();
			JNetTool.sendGetUserScore(new JResponse.Listener<String>() {
				@Override
				public void onSuccess(JResponse<String> response) {
					int total = JsonTool.parseInt(response.resultInfo.getData(), "total");
					Account.setCurrScore(total);
					if (isShowNetInfo) {
						showToast(buyNiuDouSuccInfo,3000);
					} else {
						showToast(R.string.recharge_success);
					}
					dismissProgressDialog();
					finish();
				}
		
				@Override
				public void onFailed(JError error) {
					if (isShowNetInfo) {
						showToast(buyNiuDouSuccInfo,3000);
					} else {
						showToast(R.string.recharge_success);
					}
					dismissProgressDialog();
					finish();
				}
			});
		}
	}

	@Override
	public void onNetErrorClicked() {
		
	}

	/**
	 * Named "ThirdpayConfig"; the payment rows in initView depend on the pay keys being non-blank.
	 */
	private void getThirdPayConfig() {
		JNetTool.getUserSettingsThirdPay(this, "ThirdpayConfig");
	}
}
