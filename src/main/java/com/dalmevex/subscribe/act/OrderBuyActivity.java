/*
 * Lets a user buy a time-limited subscription to one lecturer's service, paid from the niudou
 * balance. On create it fetches the lecturer's price list and inflates one selectable row per
 * price, with the first row chosen. It then fetches the balance and shows the pay bar once that
 * succeeds. The selected row's price, day length and stackable flag live in shared fields. The
 * count stepper, the text watcher and changeChargeNiudou all read these to keep the total,
 * shortfall and validity range current. Paying runs a shortfall check, an agreement check, a
 * confirmation dialog and then the purchase request, which notifies, broadcasts an event and opens
 * the success screen.
 */
package com.dalmevex.subscribe.act;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.ScoreLecturerServicePriceBean;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.DateTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBuyActivity extends BaseActivity{
	private ImageButton ib_left;
	private TextView tv_title;
	
	private TextView txtv_serviceName,txtv_quanyi;
	private EditText edit_orderDay;
	private Button btn_reduce,btn_add,btn_earnCharge;
	private TextView txtv_totalPrice,txtv_chaPrice,txtv_info;
	private CheckBox agreementCBox;
	private TextView txtv_timeLimit;
	private LinearLayout layout_chaPrice,layout_lecservice,layout_content;
	
	/**
	 * Values of the selected price row: unitNiudou is its price per unit, unitDay the days each
	 * unit adds, and isMuilty is 1 when several units may be bought. serviceId, priceId and
	 * lecturerId are sent with the purchase.
	 */
	private int serviceId,priceId,lecturerId,unitNiudou,unitDay,isMuilty;
	private RelativeLayout layout_earnCharge;
	/**
	 * Units to buy, kept between 1 and the 360-day cap by the stepper and the watcher. It is set
	 * to 0 while the count field is empty, and the pay button catches that case with its own
	 * empty-field check.
	 */
	private int inputbuynum = 1;
	private OnLecServiceClickListener onLecServiceClickListener;
	// 用户拥有的牛豆
	private int userHaveNiudou;
	private String unitStr;
	
	/**
	 * Subscription end and server time in milliseconds. The later of the two starts the validity
	 * range shown for a new purchase. Both fall back to the device clock when the server omits
	 * them.
	 */
	private long expireTime,currentTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_orderbuy);
		Bundle bundle = getIntent().getExtras();
		// Falls back to -1 when the extra is missing. The price request is sent with this id, and
		// the first returned price row later replaces it.
		lecturerId = bundle.getInt("lectureId", -1);
		initView();
		TextUtils.isEmpty(bundle.getString("lecName"));
		String f= "我同意支付条款";
		SpannableString agreement = new SpannableString(f);
		// The clickable span covers the text from index 3 to the end. Tapping that part ticks the
		// box if it is unticked and opens the payment agreement page.
		agreement.setSpan(new ClickableSpan() {
			
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				
			}
			
			@Override
			public void onClick(View widget) {
				if (!agreementCBox.isChecked()) {
					agreementCBox.setChecked(true);
				}
				startActivity(ShareWebviewActivity.newIntent("支付协议", JNetTool.URL_PAYMENT_AGREEMENT, R.string.H5PayAgreement, context));
			}
		}, 3, agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		agreementCBox.setText(agreement);
		// LinkMovementMethod is what lets the checkbox text pass taps on to the ClickableSpan.
		agreementCBox.setMovementMethod(LinkMovementMethod.getInstance());
		// The balance request is started from this request's success handler, so the two run one
		// after the other.
		requestLecturerServicePrice();
	}
	
	private void initView(){
		ib_left = (ImageButton) findViewById(R.id.ib_left);
		ib_left.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.regist_vip_service));
		txtv_serviceName = (TextView) findViewById(R.id.txtv_serviceName);
		txtv_quanyi = (TextView) findViewById(R.id.txtv_quanyi);
		
		btn_reduce = (Button) findViewById(R.id.btn_reduce);
		btn_reduce.setOnClickListener(this);
		agreementCBox = (CheckBox) findViewById(R.id.cb_agreement);
		edit_orderDay = (EditText) findViewById(R.id.edit_orderDay);
		// Normalises each edit of the count field. Each setText below re-enters this watcher; the
		// second pass finds a valid value and settles without changing the text again.
		edit_orderDay.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String input = edit_orderDay.getText().toString();
				if (!TextUtils.isEmpty(input)) {//输入不为空的逻辑
					int inputInt = Integer.parseInt(input);
					// Example: typing 0 replaces the text with 1 and the count with 1.
					if (input.trim().equals("0")) {//如果输入为0，修改默认数字为1
						edit_orderDay.setText("1");
						inputbuynum = 1;
						edit_orderDay.setSelection(1);
					}else {
						if (isMuilty == 1 || input.equals("1")) {//如果可以叠加或输入为1
							// The long cast keeps the product from wrapping for large counts.
							// Example with unitDay 30: input 13 gives 390, which is over 360, so
							// the field becomes 360/30 = 12.
							if(isMuilty == 1 && (long) inputInt * unitDay > 360){//如果输入超过上限,修改默认数字为可购买的最大天数
								edit_orderDay.setText(String.valueOf(360/unitDay));
								inputbuynum = 360/unitDay;
								edit_orderDay.setSelection(edit_orderDay.getText().length());
							}else {//如果输入没有超过上限
								inputbuynum = Integer.parseInt(input);
								edit_orderDay.setSelection(input.length());
							}
						}else {//如果不可以叠加
							// A non-stackable price allows exactly one unit, so any other number
							// is replaced by 1.
							inputbuynum = 1;
							edit_orderDay.setText(String.valueOf(inputbuynum));
							edit_orderDay.setSelection(edit_orderDay.getText().length());
						}
					}
					// Runs only for non-empty input, so clearing the field leaves the last total
					// and date range on screen.
					changeChargeNiudou();
				}else {//输入为空的逻辑
					// Zero marks an empty field until the user types again or uses the stepper.
					inputbuynum = 0;
				}
				
			}
		});
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		txtv_totalPrice = (TextView) findViewById(R.id.txtv_totalPrice);
		layout_chaPrice = (LinearLayout) findViewById(R.id.layout_chaPrice);
		txtv_chaPrice = (TextView) findViewById(R.id.txtv_chaPrice);
		btn_earnCharge = (Button) findViewById(R.id.btn_earnCharge);
		btn_earnCharge.setOnClickListener(this);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		layout_earnCharge = (RelativeLayout) findViewById(R.id.layout_earnCharge);
		txtv_info = (TextView) findViewById(R.id.txtv_info);
		txtv_timeLimit = (TextView) findViewById(R.id.txtv_timeLimit);
		layout_lecservice = (LinearLayout) findViewById(R.id.layout_lecservice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		case R.id.btn_add:
			Resources resources = getResources();
			// Adds a unit only while the current days are below 360. Example with unitDay 30 at 11
			// units: 330 passes and the count becomes 12. At 12 units, 360 fails the second check,
			// so the add button is greyed.
			if (unitDay * inputbuynum < 360) {
				inputbuynum++;
				// setText also runs the text watcher, which may clamp the value and recompute the
				// totals before the explicit call below.
				edit_orderDay.setText(String.valueOf(inputbuynum));
				
				if (inputbuynum*unitDay < 360) {
					btn_add.setTextColor(resources.getColor(R.color.color_ff6600));
				}else {
					btn_add.setTextColor(resources.getColor(SkinTool.getText03ResId(context)));
				}
				btn_reduce.setTextColor(resources.getColor(R.color.color_ff6600));
				changeChargeNiudou();
			}
			break;
		case R.id.btn_reduce:
			Resources resources2 = getResources();
			// One is the floor; the reduce button is greyed once the count reaches it.
			if (inputbuynum > 1) {
				inputbuynum--;
				edit_orderDay.setText(String.valueOf(inputbuynum));
				if (inputbuynum > 1) {
					btn_reduce.setTextColor(resources2.getColor(R.color.color_ff6600));
				}else {
					btn_reduce.setTextColor(resources2.getColor(SkinTool.getText03ResId(context)));
				}
				btn_add.setTextColor(resources2.getColor(R.color.color_ff6600));
				changeChargeNiudou();
			}
			break;
		case R.id.btn_earnCharge:
			// The balance check comes before the agreement check, so a short balance opens the
			// recharge dialog even with the box unticked. Example: balance 100, price 30 and 4
			// units give -20, which asks to recharge 20.
			int chaDou = userHaveNiudou - unitNiudou*inputbuynum;
			if (chaDou<0) {
				//需要充值，牛豆不足
				confirmRecharge(-chaDou);
				return;
			}
			if (agreementCBox.isChecked()) {
				// An empty field leaves inputbuynum at 0, which always passes the balance check
				// above, so it is caught here instead.
				if (TextUtils.isEmpty(edit_orderDay.getText().toString())) {
					inputbuynum = 0;
					showToast("请输入订阅天数");
					return;
				}
				// The confirmation text lists service name, unit name, count and the total worked
				// out as price times count.
				confirmCharge("由"+txtv_serviceName.getText().toString()+"\n\n类型:    "+unitStr+"\n\n数量:    "+inputbuynum+"\n\n总价:    "+unitNiudou*inputbuynum+"牛币");
			}else {
				showToast("未同意支付条款");
			}
			break;
		// Reached from the refund-promise text of a price row, which registers this activity as
		// its click listener.
		case R.id.tv_promise:
			startActivity(ShareWebviewActivity.newIntent("7天无理由退豆", JNetTool.URL_SEVEN_NO_REASON_HELP, R.string.H5ForceRefundDou, context));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Recomputes the price total, the shortfall against the balance and the shown validity range.
	 * The range starts from the later of expireTime and currentTime. Its second date comes from
	 * DateTool.getPreDayDay, given that start and inputbuynum*unitDay days.
	 */
	private void changeChargeNiudou(){
		// 判断牛豆是否充足
		int totalNiudou = unitNiudou*inputbuynum;
		if (totalNiudou > userHaveNiudou) {
			layout_chaPrice.setVisibility(View.VISIBLE);
			// The shortfall is shown as negative; for example, a total of 120 with a balance of
			// 100 shows -20.
			txtv_chaPrice.setText("-"+String.valueOf(totalNiudou-userHaveNiudou));
			btn_earnCharge.setText("确认购买");
		} else {
			layout_chaPrice.setVisibility(View.GONE);
			btn_earnCharge.setText("确认购买");
		}
		txtv_totalPrice.setText(String.valueOf(totalNiudou));
		String preTimeDay,endTimeDay;
		Date preTime,currTime;
		if (expireTime > currentTime) {
			preTime = DateTool.formateDateToString(DateTool.getStringfromDayLong(expireTime));
			endTimeDay = DateTool.getStringfromDayDotLong(expireTime);
			preTimeDay = DateTool.getPreDayDay(preTime, inputbuynum*unitDay);
		}else {
			currTime = DateTool.formateDateToString(DateTool.getStringfromDayLong(currentTime));
			endTimeDay = DateTool.getStringfromDayDotLong(currentTime);
			preTimeDay = DateTool.getPreDayDay(currTime, inputbuynum*unitDay);
		}
		txtv_timeLimit.setText(endTimeDay+"—"+preTimeDay);
	}
	
	/**请求用户的牛豆**/
	private void requestUserNiudou() {
		// Also closes the progress dialog left open by the price request. The pay bar becomes
		// visible only on success, so a failed fetch leaves it hidden.
		showProgressDialog();
		JNetTool.sendGetUserScore(new JResponse.Listener() {
			
			@Override
			public void onSuccess(JResponse response) {
				// Copies the fetched total into Account before recomputing the totals.
				userHaveNiudou = JsonTool.parseInt(response.resultInfo.getData(),"total");
				Account.setCurrScore(userHaveNiudou);
				changeChargeNiudou();
				layout_earnCharge.setVisibility(View.VISIBLE);
				dismissProgressDialog();
			}
			
			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
			}
		});
	}
	
	private void requestLecturerServicePrice(){
		showProgressDialog();
		// Content and pay bar stay hidden until the price data and the balance arrive.
		layout_content.setVisibility(View.GONE);
		layout_earnCharge.setVisibility(View.GONE);
		JNetTool.sendLecturerServicePrice(String.valueOf(lecturerId), new JResponse.Listener() {

			@Override
			public void onSuccess(JResponse response) {
				try {
					JSONObject jsonObject = new JSONObject(response.resultInfo.getData());
					txtv_quanyi.setText(jsonObject.isNull("notice_1_1_1")?"":jsonObject.getString("notice_1_1_1"));
					// A missing time falls back to the device clock. If both are missing, the two
					// values are nearly equal and the range starts from currentTime.
					expireTime = jsonObject.isNull("expireTime")?System.currentTimeMillis():jsonObject.getLong("expireTime");
					currentTime = jsonObject.isNull("currentTime")?System.currentTimeMillis():jsonObject.getLong("currentTime");
					txtv_serviceName.setText(jsonObject.isNull("serviceName_1_1_1")?"":jsonObject.getString("serviceName_1_1_1"));
					// Each entry becomes one inflated row whose tag holds its parsed bean; the row
					// click listener reads the bean back from that tag.
					JSONArray jsonArray = jsonObject.getJSONArray("ScoreLecturerServicePrice");
					onLecServiceClickListener = new OnLecServiceClickListener();
					int len = jsonArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject job = jsonArray.getJSONObject(i);
						ScoreLecturerServicePriceBean priceBean = new ScoreLecturerServicePriceBean();
						priceBean.setLecturerId(job.isNull("lecturerId")?0:job.getInt("lecturerId"));
						priceBean.setServiceId(job.isNull("serviceId")?0:job.getInt("serviceId"));
						priceBean.setUnit(job.isNull("unit")?0:job.getInt("unit"));
						priceBean.setPriceId(job.isNull("priceId")?0:job.getInt("priceId"));
						priceBean.setPriceCode(job.isNull("priceCode")?"000":job.getString("priceCode"));
						priceBean.setPrice(job.isNull("price")?0:job.getInt("price"));
						priceBean.setIsMulti(job.isNull("isMulti")?0:job.getInt("isMulti"));
						priceBean.setUnitDay(job.isNull("unitDay")?0:job.getInt("unitDay"));
						priceBean.setUnitStr(job.isNull("unitStr")?"":job.getString("unitStr"));
						priceBean.setIsNoReasonRefund(job.isNull("isNoReasonRefund")?0:job.getInt("isNoReasonRefund"));
						priceBean.setNoReasonRefundDesc(job.isNull("noReasonRefundDesc")?"":job.getString("noReasonRefundDesc"));
						LinearLayout layout_service_item = (LinearLayout) LayoutInflater.from(OrderBuyActivity.this).inflate(R.layout.item_lecservice, null);
						layout_service_item.setTag(priceBean);
						layout_service_item.setOnClickListener(onLecServiceClickListener);
						// The first entry is the default selection. Its unit name, days, stackable
						// flag, price and ids fill the shared fields, and its check mark is set.
						if (i==0) {
							unitDay = priceBean.getUnitDay();
							unitStr = priceBean.getUnitStr();
							isMuilty = priceBean.getIsMulti();
						}
						((TextView) layout_service_item.findViewById(R.id.txtv_price)).setText(String.valueOf(priceBean.getPrice()));
						((TextView) layout_service_item.findViewById(R.id.txtv_serviceName)).setText(priceBean.getUnitStr());
						if (priceBean.getIsNoReasonRefund() == 1) {//可以7天无理由退豆
							TextView txtv_promise = (TextView) layout_service_item.findViewById(R.id.tv_promise);
							txtv_promise.setText(priceBean.getNoReasonRefundDesc());
							txtv_promise.setVisibility(View.VISIBLE);
							txtv_promise.setOnClickListener(OrderBuyActivity.this);
						}
						// Reset on every pass, so the count starts at 1 however many rows arrive.
						inputbuynum = 1;
						edit_orderDay.setText("1");
						if (i == 0) {
							unitNiudou = priceBean.getPrice();
							((ImageView)layout_service_item.findViewById(R.id.imgv_check)).setImageResource(R.drawable.disturb_sel);
							// 判断是否可以叠加
							Resources resources = getResources();
							// A non-stackable first price locks and greys the stepper; a stackable
							// one enables it, with reduce left in its current colour because the
							// count is 1.
							if (priceBean.getIsMulti() != 1) {
								btn_reduce.setClickable(false);
								btn_reduce.setTextColor(resources.getColor(SkinTool.getText03ResId(context)));
								edit_orderDay.setClickable(false);
								btn_add.setClickable(false);
								btn_add.setTextColor(resources.getColor(SkinTool.getText03ResId(context)));
							} else {
								btn_reduce.setClickable(true);
								edit_orderDay.setClickable(true);
								btn_add.setClickable(true);
								btn_add.setTextColor(resources.getColor(R.color.color_ff6600));
								
							}
							serviceId = priceBean.getServiceId();
							priceId = priceBean.getPriceId();
							// The lecturer id from the first row replaces the one from the intent,
							// and it is the id the purchase sends.
							lecturerId = priceBean.getLecturerId();
						}else {
							((ImageView)layout_service_item.findViewById(R.id.imgv_check)).setImageResource(R.drawable.disturb_nosel);
						}						
						layout_lecservice.addView(layout_service_item);
					}
					layout_content.setVisibility(View.VISIBLE);
					txtv_info.setVisibility(View.GONE);
					changeChargeNiudou();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				requestUserNiudou();
			}
			
			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
				layout_content.setVisibility(View.GONE);
				// Only a no-data error shows its message; other failures leave an empty screen.
				if (error.isNoData()) {
					txtv_info.setVisibility(View.VISIBLE);
					txtv_info.setText(error.getMessage());
				}
			}
		});
	}
	
	/**
	 * chadou is the shortfall handed to the recharge screen. The dialog cannot be cancelled by
	 * back or outside taps. The recharge screen opens only when the account is logged in and
	 * effective; otherwise the button just closes the dialog.
	 */
	private void confirmRecharge(final int chadou){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("充值");
		builder.setMessage("您的牛币余额不足,请充值后再购买");
		builder.setCancelable(false);
		builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (Account.isLoginAndEffective()) {
					Intent intent=new Intent(OrderBuyActivity.this,RechargeActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("from", 4);
					bundle.putInt("chadou", chadou);
					bundle.putBoolean("isShowNetInfo", true);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.create().show();
	}
	
	/**
	 * The buy button sends the purchase, and the other button only closes the dialog, which cannot
	 * be cancelled any other way.
	 */
	private void confirmCharge(String describe){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("VIP信息产品购买");
		builder.setMessage(describe);
		builder.setCancelable(false);
		builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestCharge();
			}
		});
		builder.setNegativeButton("不购买", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Posts notification id 1 with pending-intent request code 1 and FLAG_ONE_SHOT, so a later
	 * purchase replaces the earlier notification and its intent can fire once. Tapping it opens
	 * the purchase reminder page for this transaction number and lecturer.
	 */
	private void sendNotification(String transNo,int lecturerID){
		String content = "恭喜您，购买产品成功";
		String title = context.getString(R.string.app_name);
		NotificationManager mNM = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		PendingIntent import_buyVIP = PendingIntent.getActivity(context, 1, ShareWebviewActivity.newIntent("温馨提示", JNetTool.URL_ODER_BUY_SUCCESS_REMIND+"?transNo="+transNo+"&lecturerId="+lecturerID, false, R.string.H5BuyVIPSuccess, context).putExtra("source_ui", getString(R.string.NotificationBar)), PendingIntent.FLAG_ONE_SHOT);
		// 通知管理
		Notification notification_import_buyVIP = new Notification.Builder(context)
		.setAutoCancel(true)
		.setContentTitle(title)
		.setContentText(content)
		.setContentIntent(import_buyVIP)
		.setSmallIcon(R.drawable.ic_launcher)
		.setWhen(System.currentTimeMillis())
		.build();
		mNM.notify(1, notification_import_buyVIP);
	}
	
	/**
	 * Disables the pay button while the request is in flight, so a second tap cannot send another
	 * purchase. Both handlers enable it again.
	 */
	private void requestCharge(){
		showProgressDialog(false);
		btn_earnCharge.setEnabled(false);
		JNetTool.sendScorePaySubscribeService(String.valueOf(lecturerId), String.valueOf(serviceId), String.valueOf(priceId), String.valueOf(inputbuynum), new JResponse.Listener() {
			
			@Override
			public void onSuccess(JResponse response) {
				String transNo = JsonTool.parseString(response.resultInfo.getData(), "trans_no");
				sendNotification(transNo,lecturerId);
				dismissProgressDialog();
				btn_earnCharge.setEnabled(true);
				Message msg = Message.obtain();
				// Event 6 is posted with the lecturer id carried in what.
				msg.what = lecturerId;
				APPGlobal.getSubject().post(6, msg);
				showToast(response.resultInfo.getMsg(),Toast.LENGTH_LONG);
				// Request code 1 makes onActivityResult finish this screen when the success screen
				// returns.
				startActivityForResult(new Intent(OrderBuyActivity.this,OrderBuySuccessActviity.class), 1);
				back();
			}
			
			@Override
			public void onFailed(JError error) {
				btn_earnCharge.setEnabled(true);
				dismissProgressDialog();
			}
		});
	}
	
	/**
	 * Handles taps on price rows. It makes the tapped row the selection, copies its bean into the
	 * shared fields and resets the count to 1.
	 */
	private class OnLecServiceClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ScoreLecturerServicePriceBean scoreLecturerServicePriceBean = (ScoreLecturerServicePriceBean) v.getTag();
			LinearLayout layout_lecservice_item = (LinearLayout) v;
			layout_lecservice_item.setOnClickListener(onLecServiceClickListener);
			unitDay = scoreLecturerServicePriceBean.getUnitDay();
			isMuilty = scoreLecturerServicePriceBean.getIsMulti();
			((TextView)layout_lecservice_item.findViewById(R.id.txtv_price)).setText(String.valueOf(scoreLecturerServicePriceBean.getPrice()));
			// Clears every row's check mark first, then marks the tapped row, so exactly one row
			// appears selected.
			int total_commom_item = layout_lecservice.getChildCount();
			for (int i = 0; i < total_commom_item; i++) {
				LinearLayout tempLinearLayout = (LinearLayout) layout_lecservice.getChildAt(i);
				((ImageView)tempLinearLayout.findViewById(R.id.imgv_check)).setImageResource(R.drawable.disturb_nosel);
			}
			((ImageView)layout_lecservice_item.findViewById(R.id.imgv_check)).setImageResource(R.drawable.disturb_sel);
			Resources resources = getResources();
			inputbuynum = 1;
			// setText may run the text watcher here, and any recalculation at this point still
			// uses the previous unitNiudou. The closing changeChargeNiudou call is what settles
			// the totals.
			edit_orderDay.setText("1");
			unitNiudou = scoreLecturerServicePriceBean.getPrice();
			txtv_totalPrice.setText(String.valueOf(unitNiudou));
			// 判断是否可以叠加
			if (scoreLecturerServicePriceBean.getIsMulti() != 1 || (Integer.parseInt(edit_orderDay.getText().toString())+1)*unitDay > 360) {
				btn_reduce.setClickable(false);
				btn_reduce.setTextColor(resources.getColor(SkinTool.getText03ResId(context)));
				edit_orderDay.setClickable(false);
				btn_add.setClickable(false);
				btn_add.setTextColor(resources.getColor(SkinTool.getText03ResId(context)));
			} else {
				btn_reduce.setClickable(true);
				edit_orderDay.setClickable(true);
				btn_add.setClickable(true);
				btn_add.setTextColor(resources.getColor(R.color.color_ff6600));
			}
			serviceId = scoreLecturerServicePriceBean.getServiceId();
			priceId = scoreLecturerServicePriceBean.getPriceId();
			lecturerId = scoreLecturerServicePriceBean.getLecturerId();
			unitStr = scoreLecturerServicePriceBean.getUnitStr();
			changeChargeNiudou();
		}
		
	}
	/**
	 * Re-applies theme colours after a skin switch. Each section is recoloured only when its
	 * attribute resolves to a resource.
	 */
	@Override
	public void onAppSkinSwitched() {
		APPGlobal.setTheme(this, getNightView());
		int navigation_ResId = SkinTool.getResId(context, R.attr.bg_navigation);
		if (navigation_ResId > 0) {
			findViewById(R.id.layout_app_ui).setBackgroundResource(navigation_ResId);
			findViewById(R.id.layout_title).setBackgroundResource(navigation_ResId);
		}
		// 背景颜色
		int bg_white_ResId = SkinTool.getResId(context, R.attr.bg_white);
		if (bg_white_ResId > 0) {
			findViewById(R.id.layout_earnCharge).setBackgroundColor(getResources().getColor(bg_white_ResId));
			findViewById(R.id.layout_quanyi).setBackgroundColor(getResources().getColor(bg_white_ResId));
			findViewById(R.id.layout_num).setBackgroundColor(getResources().getColor(bg_white_ResId));
			findViewById(R.id.layout_timelimit).setBackgroundColor(getResources().getColor(bg_white_ResId));
		}
		// 字体颜色
		int color_text01_resId = SkinTool.getColor(context, R.attr.text_color01);
		if (color_text01_resId != -1) {
			txtv_serviceName.setTextColor(color_text01_resId);
			txtv_quanyi.setTextColor(color_text01_resId);
			((TextView)findViewById(R.id.tv_price_title)).setTextColor(color_text01_resId);
			edit_orderDay.setTextColor(color_text01_resId);
			agreementCBox.setTextColor(color_text01_resId);
		}
		int text_color02_resId = SkinTool.getResId(context, R.attr.text_color02);
		if (text_color02_resId > 0) {
			((TextView)findViewById(R.id.tv_totalPrice_title)).setTextColor(getResources().getColor(text_color02_resId));
			((TextView)findViewById(R.id.tv_chaPrice_title)).setTextColor(getResources().getColor(text_color02_resId));
			((TextView)findViewById(R.id.tv_num)).setTextColor(getResources().getColor(text_color02_resId));
			((TextView)findViewById(R.id.tv_timelimit_title)).setTextColor(getResources().getColor(text_color02_resId));
			((TextView)findViewById(R.id.txtv_info)).setTextColor(getResources().getColor(text_color02_resId));
		}
		int line_ResId = SkinTool.getResId(context, R.attr.bg_line);
		if (line_ResId > 0) {
			findViewById(R.id.line01).setBackgroundColor(getResources().getColor(line_ResId));
			findViewById(R.id.line02).setBackgroundColor(getResources().getColor(line_ResId));
		}
		
		// Rows inflated from the price list are recoloured here one by one, using the ids resolved
		// above.
		int child_count = layout_lecservice.getChildCount();
		for (int i = 0; i < child_count; i++) {
			LinearLayout layout_lecservice_item = (LinearLayout) layout_lecservice.getChildAt(i);
			layout_lecservice_item.findViewById(R.id.layout_service_item).setBackgroundColor(getResources().getColor(bg_white_ResId));
			((TextView)layout_lecservice_item.findViewById(R.id.txtv_serviceName)).setTextColor(getResources().getColor(text_color02_resId));
			((TextView)layout_lecservice_item.findViewById(R.id.tv_promise)).setTextColor(getResources().getColor(SkinTool.getResId(context, R.attr.text_color03)));
			((TextView)layout_lecservice_item.findViewById(R.id.txtv_price)).setTextColor(getResources().getColor(text_color02_resId));
			((TextView)layout_lecservice_item.findViewById(R.id.tv_niudou_unit)).setTextColor(getResources().getColor(text_color02_resId));
			layout_lecservice_item.findViewById(R.id.lineitem).setBackgroundColor(getResources().getColor(line_ResId));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the success screen started after a purchase, so returning from it
		// closes this screen too.
		if (requestCode == 1) {
			finish();
		}
	}
	
	@Override
	public void onSubscribeReceived(int eventType, Message msg) {
		super.onSubscribeReceived(eventType, msg);
		switch (eventType) {
		// Refreshes the balance, shortfall and total when the balance changes elsewhere. The
		// validity range is left unchanged.
		case EventType.TYPE_NIUDOU_COUNT_CHANGED:
			if (Account.isLoginIgnoreStatus()) {
				userHaveNiudou = Account.getCurrUser().getScore();
				int totalNiudou = unitNiudou*inputbuynum;
				if (totalNiudou > userHaveNiudou) {
					layout_chaPrice.setVisibility(View.VISIBLE);
					txtv_chaPrice.setText("-"+String.valueOf(totalNiudou-userHaveNiudou));
				} else {
					layout_chaPrice.setVisibility(View.GONE);
				}
				txtv_totalPrice.setText(String.valueOf(totalNiudou));
			}
			break;
		}
	}
	
	@Override
	public void onNetErrorClicked() {
		
	}
	
}
