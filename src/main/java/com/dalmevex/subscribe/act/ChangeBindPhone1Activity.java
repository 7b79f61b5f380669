/*
 * First step of changing the bound phone number: the user must be logged in, enter the number
 * already bound to the account and obtain a verification code by SMS or by voice call. Submitting
 * the code asks the server to check it; on success ChangeBindPhone2Activity is opened for a result
 * with "isChangeBind" set. A 60-second CountDownTimer shows the seconds left after an SMS request
 * and shows the voice-call button once 40 or fewer remain. Result codes 101 and 102 from the
 * second step close this page.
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
 * 修改绑定手机
 */
public class ChangeBindPhone1Activity extends BaseActivity implements View.OnClickListener{

	
	private ImageButton imgv_back;
	private EditText editU_mobile;
	private Button btn_getCheckCode;
	private Button btn_getAudioCheckCode;
	
	private EditText editU_checkCode;
	private Button btn_commitCheck;
	private WebView webv_helpUrl;
	private TextView txtv_haveTime;


	private CountDownTimer countDownTimer;
	/**
	 * Seconds left in the countdown; each tick updates it and resetCodeTime sets it back to 60.
	 */
	private int countDownTime = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_changebind1);
		// Without a login the page closes at once and initView is skipped, so none of the
		// listeners are set.
		if(!Account.isLoginIgnoreStatus()) {
			back();
			return;
		}
		initView();
	}

	private void initView() {
		imgv_back = (ImageButton) findViewById(R.id.ib_left);
		TextView txtv_title = (TextView) findViewById(R.id.tv_title);
		txtv_title.setText(R.string.modify_and_bind_phone);
		imgv_back.setOnClickListener(this);
		editU_mobile = (EditText) findViewById(R.id.editU_mobile);

		btn_getCheckCode = (Button) findViewById(R.id.btn_getCode);
		btn_getCheckCode.setOnClickListener(this);
		editU_checkCode = (EditText) findViewById(R.id.et_verify_code);
		txtv_haveTime = (TextView) findViewById(R.id.txtv_haveTime);
		btn_commitCheck = (Button) findViewById(R.id.bt_register);
		btn_commitCheck.setOnClickListener(this);
		btn_getAudioCheckCode = (Button) findViewById(R.id.btn_getAudioCheckCode);
		btn_getAudioCheckCode.setOnClickListener(this);

		txtv_haveTime.setText("");
		webv_helpUrl = (WebView) findViewById(R.id.webv_helpUrl);
		UITool.webViewEnabledPhone(webv_helpUrl, context);
		webv_helpUrl.loadUrl(JNetTool.URL_TIP + "?" + JNetTool.URL_SUFFIX);
		editU_checkCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// When a key event comes with the action, only ACTION_DOWN submits, so one Enter
				// press does not submit twice; a null event, from the keyboard's action button,
				// submits directly. Returning true consumes the action in both cases.
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}
				btn_commitCheck.performClick();
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_left:
				back();
				break;
			case R.id.bt_register:
				//检查验证码是否可用
				String verify_code = editU_checkCode.getText().toString();
				if(verify_code == null || verify_code.trim().equals("")) {
					showToast("请输入验证码");
					return;
				}
				requestCheckCheckCode(editU_mobile.getText().toString(), verify_code);
				break;
			case R.id.btn_getCode:
				// The checks run in this order: logged in, not empty, valid format, equal to the
				// bound number; only then is the code requested.
				if(!Account.checkLoginAndEffective(context,"只有在登录状态下才可以修改绑定手机"))
					return;
				String mobile = editU_mobile.getText().toString();
				if(mobile == null || mobile.trim().equals("")) {
					showToast("请输入手机号");
					return;
				}
				if(!StringTool.isMobile(mobile)) {
					showToast("请输入正确的手机号");
					return;
				}
				if(!mobile.equals(Account.getCurrUser().getMobilePhone())) {
					showToast("请正确输入已绑定手机号");
					return;
				}
				requestCheckCode(mobile);
				break;

			case R.id.btn_getAudioCheckCode:
					requestAlidayuTtsSinglecall();
				break;
		}
	}

	// 语音电话获取验证码
	private void requestAlidayuTtsSinglecall(){
		// The number is trimmed here before the format and bound-number checks.
		String mobile = editU_mobile.getText().toString().trim();
		if(!StringTool.isMobile(mobile)) {
			showToast("请输入正确的手机号");
			return;
		}
		if(!mobile.equals(Account.getCurrUser().getMobilePhone())) {
			showToast("请正确输入已绑定手机号");
			return;
		}
		// The button stays disabled after a successful call request and is enabled again only on
		// failure.
		btn_getAudioCheckCode.setEnabled(false);
		JNetTool.sendTTSCALL(mobile, new JResponse.Listener() {
			@Override
			public void onSuccess(JResponse response) {
				btn_getAudioCheckCode.setEnabled(false);
				showToast("电话即将接通，请稍等");
			}

			@Override
			public void onFailed(JError error) {
				btn_getAudioCheckCode.setEnabled(true);
			}
		});
	}

	//发送验证码，获取验证码
	private void requestCheckCode(String mobile) {
		btn_getCheckCode.setEnabled(false);
		JNetTool.sendMobileValidate( mobile, "1", new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				btn_getCheckCode.setEnabled(false);
				showToast(response.resultInfo.getMsg());
				// A repeat success restarts the existing timer from its full length, which was
				// fixed at 60,000 ms when it was built.
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer.start();
				}else {
					txtv_haveTime.setText("60秒");
					countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
						@Override
						public void onTick(long untilTick) {
							// Integer division drops the remainder, so 39,999 ms left shows 39 and
							// makes the voice button visible, about 20 seconds after the request.
							countDownTime = (int) (untilTick / 1000);
							if(countDownTime <= 40){
								btn_getAudioCheckCode.setVisibility(View.VISIBLE);
							}else{
								btn_getAudioCheckCode.setVisibility(View.GONE);
							}
							txtv_haveTime.setText(countDownTime + "秒");
						}

						@Override
						public void onFinish() {
							resetCodeTime();
						}
					};
					countDownTimer.start();
				}
			}

			@Override
			public void onFailed(JError error) {
				// A failed request re-enables the code button at once, without any countdown.
				resetCodeTime();
			}
		});
	}
	
	/**
	 * Only the SMS-code button and the timer label are restored; the voice button keeps its
	 * current visibility.
	 */
	private void resetCodeTime() {
		countDownTime = 60;
		txtv_haveTime.setText("");
		btn_getCheckCode.setEnabled(true);
		btn_getCheckCode.setText("获取验证码");
	}
	
	
	/**
	 * 成功则进入 填写新的号码和验证码
	 */
	private void requestCheckCheckCode(final  String mobile, String checkCode) {
		showProgressDialog("正在验证,请稍后...");
		JNetTool.sendIsMobileValidate(mobile, checkCode, new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				Intent intent = new Intent(ChangeBindPhone1Activity.this, ChangeBindPhone2Activity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isChangeBind", true);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
				// The progress dialog is closed only after the next screen has been started.
				dismissProgressDialog();
			}

			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
				showToast(error.getMessage());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 100) {
			// Result 100 keeps this page open, 101 and 102 close it, and any other result leaves
			// it open.
			if(resultCode != 100) {//100则继续往下面走 ，否则直接关闭
				if(resultCode == 101) {
					back();
				} else if(resultCode == 102) {
					back();
				}
			}
		}
	}


	

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	public void onDestroy() {
		// The timer is cancelled before super.onDestroy so that no later tick or finish updates
		// the views of a destroyed page.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

    @Override
    public void onAppSkinSwitched() {

    }

    @Override
    public void onNetErrorClicked() {

    }

}
