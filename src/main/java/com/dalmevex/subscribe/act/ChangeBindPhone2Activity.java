/*
 * Second step of binding or changing the account's mobile number. The user enters a new number,
 * asks for an SMS code, then sends the code to the server to be checked. The "isChangeBind" extra
 * picks the title and whether the step hint is shown. Asking for a code disables the button; on
 * success a countdown updates the seconds label, and resetCodeTime re-enables the button when the
 * countdown ends or the request fails. A verified code opens ChangeBindPhone3Activity with request
 * code 100, and the result it returns decides in onActivityResult whether this screen closes too.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.StringTool;
import com.dalmevex.subscribe.tools.UITool;
import com.dorlavan.subscribe.R;

/**
 * 变更手机号 填写验证码
 * 
 *
 */
public class ChangeBindPhone2Activity extends BaseActivity implements View.OnClickListener {

	private TextView txtv_title;
	private ImageButton imgv_back;
	private EditText editU_mobile;
	private Button btn_getCheckCode;
	private EditText editU_checkCode;
	private TextView txtv_haveTime;
	private Button btn_commitCheck;
	private WebView webview_helpUrl;
	private TextView txtv_bindStepInfo;
	// 标识 修改绑定 还是 绑定 手机
	private boolean isChangeBind = true;
	// 计时对象
	private CountDownTimer countDownTimer;
	// 默认60s
	private int countDownTime = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_changebind2);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getBoolean returns false when the key is absent, so any bundle without
			// "isChangeBind" switches to plain bind mode. Only a null bundle keeps the default of
			// true.
			isChangeBind = bundle.getBoolean("isChangeBind");
		}
		initView();
	}
	
	private void initView() {
		txtv_title = (TextView) findViewById(R.id.tv_title);
		txtv_title.setText(R.string.modify_and_bind_phone);
		
		imgv_back = (ImageButton) findViewById(R.id.ib_left);
		imgv_back.setOnClickListener(this);
		
		// 新手机号
		editU_mobile = (EditText) findViewById(R.id.editU_mobile);
		
		btn_getCheckCode = (Button) findViewById(R.id.btn_getCode);
		btn_getCheckCode.setOnClickListener(this);
		
		editU_checkCode = (EditText) findViewById(R.id.et_verify_code);
		// 验证码剩余时间
		txtv_haveTime = (TextView) findViewById(R.id.txtv_haveTime);
		
		btn_commitCheck = (Button) findViewById(R.id.bt_register);
		btn_commitCheck.setOnClickListener(this);
		// 步骤提示
		txtv_bindStepInfo = (TextView) findViewById(R.id.txtv_bindStepInfo);
		if (isChangeBind) {
			txtv_title.setText(R.string.modify_and_bind_phone);
			txtv_bindStepInfo.setVisibility(View.VISIBLE);
		} else {
			txtv_title.setText("绑定手机号");
			txtv_bindStepInfo.setVisibility(View.GONE);
		}
		
		// Matches the starting value of countDownTime (60) before any code has been requested.
		txtv_haveTime.setText("60秒");
		
		webview_helpUrl = (WebView) findViewById(R.id.webview_helpUrl);
		UITool.webViewEnabledPhone(webview_helpUrl, context);
		// 引导页
		String url = JNetTool.URL_TIP + "?" + JNetTool.URL_SUFFIX;
		webview_helpUrl.loadUrl(url);
		
		// 软键盘动作直接提交
		editU_checkCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Hardware keys deliver a DOWN and then an UP event. A soft-keyboard action can
				// arrive with a null event. Only a null event or DOWN submits, so one key press
				// sends a single request, and returning true consumes both events.
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}
				btn_commitCheck.performClick();
				return true;
			}
		});
		
	}
	@Override
	public void onAppSkinSwitched() {
		
	}

	@Override
	public void onNetErrorClicked() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_register:
			// 验证码
			String verifyCode = editU_checkCode.getText().toString();
			// Only the code is checked here; the number field is not validated again, so whatever
			// it holds at submit time is sent together with the code.
			if (verifyCode == null || verifyCode.trim().equals("")) {
				showToast("请输入验证码");
				return;
			}
			// api验证手机验证码
			requestCheckCheckCode(editU_mobile.getText().toString(), verifyCode);
		
			break;
		case R.id.btn_getCode:
			// 绑定手机号码
			String mobilePhone = editU_mobile.getText().toString();
			if (mobilePhone == null || mobilePhone.trim().equals("")) {
				showToast("请输入手机号");
				return;
			}
			if (!StringTool.isMobile(mobilePhone)) {
				showToast("请输入正确的手机号");
				return;
			}
			// A number equal to the current user's stored number is rejected before any request,
			// so the server is never asked to send a code for the number already bound.
			if (mobilePhone.equals(Account.getCurrUser().getMobilePhone())) {
				showToast("新绑定手机号不能已绑定手机号码相同");
				return;
			}
			// api获取验证码
			requestCheckCode(mobilePhone);
			
			break;
		case R.id.ib_left:
			back();
			break;


		default:
			break;
		}
	}
	/**
	 * 请求发送绑定手机号码短信验证码
	 * 
	 * @param mobilePhone 手机号码
	 */
	private void requestCheckCode(String mobilePhone) {
		// Disabled before the network call so repeated taps cannot send more requests while one is
		// pending; onFailed re-enables it through resetCodeTime.
		btn_getCheckCode.setEnabled(false);
		JNetTool.sendMobileValidate(mobilePhone, "0",
				new JResponse.Listener<String>() {

					@Override
					public void onSuccess(JResponse<String> response) {
						// 验证码发送成功后开始60s倒计时
						btn_getCheckCode.setEnabled(false);
						// 存在计时 只需要将计时重新启动即可
						if (countDownTimer != null) {
							countDownTimer.cancel();
							countDownTimer.start();
							return;
						}
						// 初始化计时器
						countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {

							@Override
							public void onTick(long millisUntilFinished) {
								// Integer division truncates, so 59400 ms left gives 59 and shows
								// "59秒".
								countDownTime = (int)(millisUntilFinished / 1000);
								// 显示剩余时间
								txtv_haveTime.setText(countDownTime + "秒");
							}

							@Override
							public void onFinish() {
								// 倒计时完成 初始化状态 显示文本改为重新获取
								resetCodeTime();
							}
						};
						// 启动
						countDownTimer.start();
						
					}

					@Override
					public void onFailed(JError error) {
						resetCodeTime();
					}
				});

	}
	
	/**
	 * 发送绑定手机号码验证 验证码是否正确
	 * @param mobilePhone 手机号
	 * @param verifyCode  验证码
	 */
	private void requestCheckCheckCode(final String mobilePhone, String verifyCode) {
		JNetTool.sendIsMobileValidate(mobilePhone, verifyCode, new JResponse.Listener<String>() {
			
			@Override
			public void onSuccess(JResponse<String> response) {
				// The checked number and the mode are forwarded so step 3 shows and submits the
				// same number under the same title.
				Intent intent = new Intent(context, ChangeBindPhone3Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("mobile", mobilePhone);
				bundle.putBoolean("isChangeBind", isChangeBind);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
			
			@Override
			public void onFailed(JError error) {
				showToast(error.getMessage());
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from updating views after the screen is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			// Result 100 means step 3 was left with its back button; it is passed upward and this
			// screen stays open. Result 101 (cancel) and 102 (done) are passed upward and this
			// screen closes as well, unwinding the flow.
			if (resultCode == 100) {
				setResult(100);
			} else if (resultCode == 101 || resultCode == 102) {
				setResult(resultCode);
				back();
			}
		}
	}
	
	/**
	 * 设置时间及显示文本 并允许点击
	 */
	private void resetCodeTime() {
		// 初始化状态及显示改为重新获取
		countDownTime = 60;
		// The label is cleared rather than reset to "60秒"; the next countdown fills it again on
		// its first tick.
		txtv_haveTime.setText("");
		btn_getCheckCode.setEnabled(true);
		btn_getCheckCode.setText("获取验证码");
	}
}
