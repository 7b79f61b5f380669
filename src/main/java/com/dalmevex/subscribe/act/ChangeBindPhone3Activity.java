/*
 * Last step of the number change. It shows the number passed from step 2 and, on confirm, asks the
 * server to bind it. Result codes tell step 2 what happened: 100 for the back button, 101 for
 * cancel, and 102 after a successful change. A successful change also writes the new number into
 * the current Account user. The "isChangeBind" extra sets the title and step hint the same way as
 * in step 2.
 */
package com.dalmevex.subscribe.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.UITool;
import com.dorlavan.subscribe.R;

/**
 * 变更手机号 确认更改页面
 * 
 *
 */
public class ChangeBindPhone3Activity extends BaseActivity implements
		View.OnClickListener {

	private TextView txtv_title;
	private ImageButton imgv_back;
	private TextView txtv_mobile;
	private Button btn_comfirm;
	private Button btn_cancel;
	private WebView webv_helpUrl;
	private TextView txtv_bindStepInfo;
	// 标识 修改绑定 还是 绑定 手机
	private boolean isChangeBind = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_changebind3);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isChangeBind = bundle.getBoolean("isChangeBind");
		}
		initView();
		// Must come after initView, since txtv_mobile is only bound there; setting it earlier
		// would fail.
		if (bundle != null) {
			txtv_mobile.setText(bundle.getString("mobile"));
		}
	}

	private void initView() {
		txtv_title = (TextView) findViewById(R.id.tv_title);
		txtv_title.setText(R.string.modify_and_bind_phone);
		
		imgv_back = (ImageButton) findViewById(R.id.ib_left);
		imgv_back.setOnClickListener(this);
		
		txtv_mobile = (TextView) findViewById(R.id.txtv_mobile);
		
		btn_comfirm = (Button) findViewById(R.id.btn_comfirm);
		btn_comfirm.setOnClickListener(this);
		
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		
		// 步骤提示
		txtv_bindStepInfo = (TextView) findViewById(R.id.txtv_bindStepInfo);
		if (isChangeBind) {
			txtv_title.setText(R.string.modify_and_bind_phone);
			txtv_bindStepInfo.setVisibility(View.VISIBLE);
		} else {
			txtv_title.setText("绑定手机号");
			txtv_bindStepInfo.setVisibility(View.GONE);
		}
		
		webv_helpUrl = (WebView) findViewById(R.id.webv_helpUrl);
		UITool.webViewEnabledPhone(webv_helpUrl, context);
		String url = JNetTool.URL_TIP + "?" + JNetTool.URL_SUFFIX;
		webv_helpUrl.loadUrl(url);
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
		case R.id.ib_left:
			// 返回
			setResult(100);
			back();
			break;
		case R.id.btn_comfirm:
			// api绑定修改手机号码
			requestChangeBind(txtv_mobile.getText().toString());
			break;
		case R.id.btn_cancel:
			// 取消
			setResult(101);
			back();
			break;

		default:
			break;
		}
	}
	
	private void requestChangeBind(final String changeNewMobile) {
		JNetTool.sendChangeMobile(changeNewMobile, new JResponse.Listener<String>() {
			
			@Override
			public void onSuccess(JResponse<String> response) {
				// The server message is shown before 102 (done) is returned to step 2; the stored
				// user gets the new number.
				showToast(response.resultInfo.getMsg());
				Account.getCurrUser().setMobilePhone(changeNewMobile);
				// The changed user object is passed back through Account.setCurrUser so the update
				// goes through Account's setter rather than only changing the object in place.
				Account.setCurrUser(Account.getCurrUser());
				setResult(102);
				back();
			}
			
			@Override
			public void onFailed(JError error) {
				// On failure no result is set and the screen stays open, so the user can press
				// confirm again.
				showToast("修改手机号失败，请稍后重试");
			}
		});
	}
}
