/*
 * Runs the first registration screen, where the user enters a mobile number, gets a verification
 * code by SMS or voice call, may check a recommend code to list lecturer details, and then submits
 * the code. onCreate builds the views and asks the server for tip entries that decide which code
 * prompts are shown. Clicks go through onClick to JNetTool requests, whose listener callbacks
 * update the views. One lazily built CountDownTimer and the countDownTime field are shared by the
 * SMS request, the per-second countdown and resetCodeTime. A confirmed code sends mobilePhone,
 * recCode and lectureId to Regist1Activity and then calls back().
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.RegistInfoEntity;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.StringTool;
import com.dalmevex.subscribe.tools.UITool;
import com.dorlavan.subscribe.R;

import java.util.Arrays;
import java.util.List;

/**
 * 注册Activity
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private EditText editU_mobile, editU_recommendCode,editU_checkCode;
	private Button btn_getCheckCode, btn_check,btn_commitCheck,btn_getAudioCheckCode;
	private LinearLayout layout_teacherInfo,layout_action1;
	private TextView txtv_haveTime,txtv_action0,txtv_action1;
	private WebView webv_helpUrl;
	/**
	 * Built on the first successful SMS request and reused after that. countDownTime holds the
	 * whole seconds left, and resetCodeTime puts it back to 60.
	 */
	private CountDownTimer countDownTimer;
	private int countDownTime = 60;
	private ImageButton imgv_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_regist);
		initView();
		// Runs after initView because its callback writes to views that initView looks up.
		requestRegistPage();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		imgv_back = (ImageButton)findViewById(R.id.ib_left);
		imgv_back.setOnClickListener(this);
		final TextView txtv_title = (TextView) this.findViewById(R.id.tv_title);
		txtv_title.setText(R.string.register_space);
		editU_recommendCode = (EditText) this.findViewById(R.id.editU_recommendCode);
		// The listener only reads layout_teacherInfo when focus changes, which happens after the
		// assignment further down in initView.
		editU_recommendCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus, the lecturer list is shown only if a recommend-code check has filled
				// it. Losing focus always hides it.
				if(hasFocus==true){
					if(layout_teacherInfo.getChildCount()>0){
						layout_teacherInfo.setVisibility(View.VISIBLE);
					} else {
						layout_teacherInfo.setVisibility(View.GONE);
					}
				} else {
					layout_teacherInfo.setVisibility(View.GONE);
				}
			}
		});
		
		btn_check = (Button) this.findViewById(R.id.btn_check);
		btn_check.setOnClickListener(this);
		layout_teacherInfo = (LinearLayout) this.findViewById(R.id.layout_teacherInfo);
		layout_teacherInfo.setOnClickListener(this);
		
	
		editU_mobile = (EditText) this.findViewById(R.id.editU_mobile);
		editU_mobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s,
											int start, int before,
											int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to the number re-enables the SMS button, even while a countdown is
				// still running.
				if (!btn_getCheckCode.isEnabled()) {
					btn_getCheckCode.setEnabled(true);
				}
			}
		});
		editU_checkCode = (EditText) this.findViewById(R.id.et_verify_code);
		
		
		// 获取验证码
		btn_getCheckCode = (Button) this.findViewById(R.id.btn_getCode);
		btn_getCheckCode.setOnClickListener(this);

		// 显示获取验证码倒计时
		txtv_haveTime = (TextView) findViewById(R.id.txtv_haveTime);
		//验证验证码
		btn_commitCheck = (Button)findViewById(R.id.bt_register);
		btn_commitCheck.setOnClickListener(this);
		
		txtv_action0=(TextView)findViewById(R.id.txtv_action0);//获取验证码提示文案
		layout_action1=(LinearLayout)findViewById(R.id.layout_action1);//语音获取验证码按钮布局
		txtv_action1=(TextView)findViewById(R.id.txtv_action1);//语音获取验证码提示文案
		btn_getAudioCheckCode=(Button)findViewById(R.id.btn_getAudioCheckCode);//语音获取验证码按钮
		btn_getAudioCheckCode.setOnClickListener(this);
		txtv_haveTime.setText("60秒");
		
		//webview 提示信息
		webv_helpUrl = (WebView)findViewById(R.id.webv_helpUrl);
		// A transparent background lets the help page blend with the layout behind it.
		webv_helpUrl.setBackgroundColor(0); 
		webv_helpUrl.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
		UITool.webViewEnabledPhone(webv_helpUrl, context);
		
		editU_checkCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware key's up event is consumed without action, so one key press submits
				// only once. A null event, as sent for a soft-keyboard action, submits straight
				// away.
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}
				btn_commitCheck.performClick();
				return true;
			}
		});
		webv_helpUrl.loadUrl(JNetTool.URL_TIP+"?"+JNetTool.URL_SUFFIX);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			back();
			break;
		case R.id.bt_register:
			// A blank or whitespace-only code stops here. The number is sent as typed, without the
			// isMobile check used when a code is requested.
			String checkCode = editU_checkCode.getText().toString();
			if (checkCode == null || checkCode.trim().equals("")) {
				showToast("请输入验证码");
				return;
			}
			String phoneNumber = editU_mobile.getText().toString();
			//判断验证码
			requestCheckCheckCode(phoneNumber, checkCode);
		break;
			
		case R.id.btn_check:
			//验证 推荐码。获取老师信息
			String recommendCode = editU_recommendCode.getText().toString();
			if (recommendCode == null || recommendCode.trim().equals("")) {
				showToast("请输入您的推荐码！");
				return;
			}
			getRecommendLecture(recommendCode);
			break;
		case R.id.layout_teacherInfo:

			//显示或隐藏老师信息 
			if (layout_teacherInfo.isShown()) {	
				layout_teacherInfo.setVisibility(View.GONE);
			} else {
				layout_teacherInfo.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.btn_getAudioCheckCode://语音获取验证码				
			requestAlidayuTtsSinglecall();
			break;
			
		case R.id.btn_getCode://获取验证码
			// 验证手机号是否合法
			String mobile = editU_mobile.getText().toString();

			if (mobile == null || mobile.trim().equals("")) {
				showToast("请输入手机号");
				return;
			}
			if (!StringTool.isMobile(mobile)) {
				showToast("请输入正确的手机号");
				return;
			}

			requestCheckCode(mobile);
			break;
		}
	}

	/**
	 * 初始化老师信息
	 */
	private void initRecommendLec(int lectureId, String[] teacherInfos) {
		// Entries are sorted in natural String order, and one inflated row is added for each. An
		// empty array adds nothing, so the list is hidden below.
		Arrays.sort(teacherInfos);
		for (int i = 0, length = teacherInfos.length; i < length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_regist_teacher, null);
			TextView txtv_info = (TextView) view.findViewById(R.id.txtv_teacherInfo);
			txtv_info.setText(teacherInfos[i]);
			layout_teacherInfo.addView(view);
		}
		// The tag carries lectureId to requestCheckCheckCode, which reads it back when the code is
		// confirmed.
		layout_teacherInfo.setTag(lectureId);
		if (layout_teacherInfo.getChildCount() > 0) {
			layout_teacherInfo.setVisibility(View.VISIBLE);
		} else {
			layout_teacherInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * 语音获取验证码
	 */
	private void requestAlidayuTtsSinglecall() {
		String mobile = editU_mobile.getText().toString();
		if (mobile == null || mobile.trim().equals("")) {
			showToast("请输入手机号");
			return;
		}
		if (!StringTool.isMobile(mobile)) {
			showToast("请输入正确的手机号");
			return;
		}
		// Disabled before the request so repeat taps do nothing. It stays disabled after success
		// and is enabled again only if the call fails.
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
	
	// 获取验证码
	private void requestCheckCode(String mobile) {
		btn_getCheckCode.setEnabled(false);
		String msgType="0";
		JNetTool.sendMobileValidate(mobile, msgType, new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				btn_getCheckCode.setEnabled(false);
				// A later success restarts the existing timer from its full length, which was
				// fixed when it was built.
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer.start();
					return;
				}
				// The first build always sees countDownTime as 60, because only onTick, which
				// needs a timer, changes it from 60. That gives a 60000 ms timer ticking every
				// 1000 ms.
				countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						txtv_haveTime.setVisibility(View.VISIBLE);
						// Integer division truncates, so 40999 ms left gives 40. The voice-call
						// button appears from the tick that shows 40 seconds.
						countDownTime = (int) (millisUntilFinished / 1000);
						if(countDownTime<=40){
							btn_getAudioCheckCode.setVisibility(View.VISIBLE);
						}else{
							btn_getAudioCheckCode.setVisibility(View.GONE);
						}
						txtv_haveTime.setText(countDownTime+ "秒");
					}

					@Override
					public void onFinish() {
						resetCodeTime();
					}
				};
				countDownTimer.start();
			}

			@Override
			public void onFailed(JError error) {
				// A failed request re-enables the SMS button right away through the reset.
				resetCodeTime();
			}
		});
	}
	
	//验证 手机验证码
	private void requestCheckCheckCode(final String mobile,String checkCode){
		JNetTool.sendIsMobileValidate(mobile, checkCode, new JResponse.Listener<String>() {
			
			@Override
			public void onSuccess(JResponse<String> response) {
				Intent  	intent = new Intent(RegistActivity.this, Regist1Activity.class);
				Bundle 		bundle = new Bundle();
				bundle.putString("mobilePhone", mobile);
				String recommendCode;
				// recCode falls back to an empty string here. lectureId stays -1 unless a
				// recommend-code check stored a tag.
				if(editU_recommendCode==null){
					recommendCode="";
				}else{
					recommendCode = editU_recommendCode.getText().toString();
				}
				bundle.putString("recCode", recommendCode);
				int lectureId =-1;
				if(layout_teacherInfo.getTag()!=null){
					// The tag holds the Integer set in initRecommendLec, so it is parsed back
					// through toString.
					lectureId=Integer.parseInt(layout_teacherInfo.getTag().toString());
				}
				bundle.putInt("lectureId", lectureId);
				intent.putExtras(bundle);
				startActivity(intent);
				// The next screen is started first, then back() runs.
				back();
				
			}
			
			@Override
			public void onFailed(JError error) {
				
			}
		});
	}

	/**
	 * 通过推荐码，获取老师信息
	 */
	private void getRecommendLecture(String recommendCode) {
		showProgressDialog("正在验证,请稍后...",false);
		JNetTool.sendGetLectureInfoByRecode(recommendCode, new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				// 解析返回数据
				int lectureId = JsonTool.parseInt(response.resultInfo.getData(), "lectureId");
				String[] teacherInfos = JsonTool.parseRecommendedCodeInfo(response.resultInfo.getData(), "recommendedCodeInfo");
				// 清除布局显示信息
				layout_teacherInfo.removeAllViews();
				// 初始化显示老师信息
				initRecommendLec(lectureId, teacherInfos);
				dismissProgressDialog();
			}

			@Override
			public void onFailed(JError error) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * 获取提示信息
	 */
	private void requestRegistPage() {
		JNetTool.sendRegistPage(new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				List<RegistInfoEntity> registInfoEntityList =
						JsonTool.parseRegistPageInfo(response.resultInfo.getData(), "registPageInfo");
				// With no entries, both prompts keep their layout defaults.
				if(registInfoEntityList==null || registInfoEntityList.isEmpty()){
					return;
				}
				
				// Only the first two entries are read. Type 0 sets the SMS prompt text, type 1
				// sets the voice-call layout, and other types are ignored. If both entries have
				// the same type, the second one wins.
				RegistInfoEntity entity1=registInfoEntityList.get(0);
				switch (entity1.getType()) {
				case 0://获取验证码
					if(entity1.isShow()){
						txtv_action0.setVisibility(View.VISIBLE);
						txtv_action0.setText(entity1.getTitle());
					}else{
						txtv_action0.setVisibility(View.GONE);
					}
					break;
				case 1://语音获取验证码
					if(entity1.isShow()){
						txtv_action1.setText(entity1.getTitle());
						layout_action1.setVisibility(View.VISIBLE);
					}else{
						layout_action1.setVisibility(View.GONE);
					}
					break;
				}
				
				if(registInfoEntityList.size()>=2 && registInfoEntityList.get(1)!=null){
					entity1=registInfoEntityList.get(1);
					switch (entity1.getType()) {
					case 0://获取验证码
						if(entity1.isShow()){
							txtv_action0.setVisibility(View.VISIBLE);
							txtv_action0.setText(entity1.getTitle());
						}else{
							txtv_action0.setVisibility(View.GONE);
						}
						break;
					case 1://语音获取验证码
						if(entity1.isShow()){
							txtv_action1.setText(entity1.getTitle());
							layout_action1.setVisibility(View.VISIBLE);
						}else{
							layout_action1.setVisibility(View.GONE);
						}
						break;
			
					}
				}
			}
			@Override
			public void onFailed(JError error) {
			}
		});
	}
	
	// 重置验证码获取时间
	private void resetCodeTime() {
		// Restores the 60-second start, hides the countdown and re-enables the SMS button. The
		// voice-call button keeps its current visibility.
		countDownTime = 60;
		txtv_haveTime.setVisibility(View.GONE);
		btn_getCheckCode.setEnabled(true);
		btn_getCheckCode.setText("获取验证码");
	}

	@Override
	public void onNetErrorClicked() {

	}

	@Override
	public void onAppSkinSwitched() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks and onFinish from updating views after the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
}
