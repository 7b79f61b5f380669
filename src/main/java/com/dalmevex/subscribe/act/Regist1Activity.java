/*
 * Second registration step. It receives the phone, lecture id and recCode from the intent extras,
 * collects a nickname and password, and checks them against length and content rules. It then
 * sends the MD5 of the password with the rest to the register request. On success it logs the
 * account in with the returned user, the same hash and the token, opens MainActivity with the
 * lecture id returned by the server, and pops the whole activity stack. isAgree follows taps on
 * the agreement image and must be true before any submission.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.MD5Tool;
import com.dalmevex.subscribe.tools.StringTool;
import com.dorlavan.subscribe.R;

public class Regist1Activity extends BaseActivity implements View.OnClickListener{

	private EditText editU_nickName;
	private EditText editU_newPassword;
	private Button btn_confirm;
	private TextView txtv_xieyi;
	private ImageView imgv_check;
	private ImageView imgv_back;
	
	private int lectureId;
	private String mobilePhone;
	private String recCode;
	private boolean isAgree = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_regist1);
		Bundle bundle = getIntent().getExtras();
		// Expects the starting intent to carry extras; missing keys give null or 0.
		mobilePhone = bundle.getString("mobilePhone");
		lectureId = bundle.getInt("lectureId");
		recCode = bundle.getString("recCode");
		isAgree = true;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView(){
		imgv_back = (ImageButton) findViewById(R.id.ib_left);
		imgv_back.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.register_space);
		editU_nickName = (EditText) findViewById(R.id.editU_nickName);
		editU_newPassword = (EditText) findViewById(R.id.editU_newPassword);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		
		imgv_check = (ImageView) findViewById(R.id.imgv_check);
		imgv_check.setOnClickListener(this);
		
		txtv_xieyi = (TextView) findViewById(R.id.txtv_xieyi);
		txtv_xieyi.setText(Html.fromHtml("<u>用户协议</u>"));
		txtv_xieyi.setOnClickListener(this);
		
		// The keyboard action or Enter key-down submits through the confirm button. Other key
		// actions return true without submitting, so one Enter press triggers only one click.
		editU_newPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}
				btn_confirm.performClick();
				return true;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ib_left:
			back();
			break;
		case R.id.btn_confirm:
			// All checks run in order and the first failure shows a toast and stops: agreement,
			// empty nickname, nickname length, all-digit nickname, empty password, password
			// length.
			if(!isAgree){
				showToast("请你同意用户协议，才可以注册");
				return;
			}
			String nickname = editU_nickName.getText().toString();
			if(nickname == null || nickname.trim().equals("")){
				showToast("请输入用户名");
				return;
			}
			// Bounds are checked on StringTool.length rather than String.length, inclusive 4 to
			// 16.
			int len = StringTool.length(nickname);
			if(len <4 || len>16){
				showToast("用户名应为4-16个英文字符或2-8个中文字符");
				return;
			}
			if(StringTool.isNumber(nickname)){
				showToast("用户名不支持纯数字，支持中英文、数字及部分符号");
				return;
			}
			
			String pwd = editU_newPassword.getText().toString();
			if(pwd == null || pwd.trim().equals("")){
				showToast("请输入密码");
				return;
			}
			// The password uses the same length measure, inclusive 6 to 20.
			len = StringTool.length(pwd);
			if(len <6 || len > 20){
				showToast("密码应为6-20个字符");
				return;
			}
			requestConfirmRegist(nickname, pwd);
			break;
		case R.id.imgv_check:
			isAgree = !isAgree;
			if(isAgree){
				imgv_check.setImageResource(R.drawable.disturb_sel);
			}else{
				imgv_check.setImageResource(R.drawable.disturb_nosel);
			}
			break;
		case R.id.txtv_xieyi:
			startActivity(ShareWebviewActivity.newIntent("用户协议", JNetTool.URL_REGIST_AGREEMENT,R.string.H5PayAgreement,context));
			break;
		}
	}

	private void requestConfirmRegist(final String nickname, String password){
		showProgressDialog("请求注册中,请稍后...", false);
		// Only the hash is sent, and the same hash is stored by Account.loginedIn on success.
		final String passwordMd5 = MD5Tool.getMD5(password);
		JNetTool.sendRegist(mobilePhone, nickname, passwordMd5, lectureId, recCode, new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				String scoreInviteCode = JsonTool.parseString(response.resultInfo.getData(), "scoreInviteCode");
				// This local value shadows the field; the lecture id returned by the server, not
				// the one passed in, goes to MainActivity.
				int lectureId = JsonTool.parseInt(response.resultInfo.getData(), "lectureId");
				String token = JsonTool.parseString(response.resultInfo.getData(),
						"token");
				Account.loginedIn(JsonTool.parseUser(
						response.resultInfo.getData(), "userInfo"), passwordMd5, token);
				Intent intentMsg = new Intent(Regist1Activity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("lectureId", lectureId);
				intentMsg.putExtras(bundle);
				startActivity(intentMsg);
				btn_confirm.setText("确    认");
				showToast(response.resultInfo.getMsg());
				dismissProgressDialog();
				// Clears the activity stack once MainActivity has been started and the toast
				// shown.
				ActivityStack.get().popAll();
			}

			@Override
			public void onFailed(JError error) {
				// Failure restores the button label and closes the dialog without a message here.
				btn_confirm.setText("确    认");
				dismissProgressDialog();
			}
		});
		// Runs right after the request is queued, before either callback, which both restore the
		// label.
		btn_confirm.setText("确认中……");
	}

	/**
	 * APP皮肤改变时调用
	 */
	@Override
	public void onAppSkinSwitched() {
 
	}

	@Override
	public void onNetErrorClicked() {
		
	}
}
