/*
 * Lets the signed-in user change their password. onClick checks the three fields in order, hashes
 * the old and new passwords with MD5Tool and sends them through JNetTool.sendResetPassword. On
 * success the cached current user gets the new hashed password and the screen closes. Pressing the
 * keyboard action on the confirm field goes through the same path, and onAppSkinSwitched reapplies
 * the themed backgrounds and text colours to the layout and the three fields.
 */
package com.dalmevex.subscribe.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.tools.MD5Tool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dalmevex.subscribe.tools.StringTool;
import com.dorlavan.subscribe.R;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton imgv_back;
	private Button btn_confirm;
	private EditText editU_oldPassword;
	private EditText editU_newPassword;
	private EditText editU_newPassword1;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_resetpassword);
		initView();
	}
	
	private void initView(){
		imgv_back = (ImageButton) findViewById(R.id.ib_left);
		imgv_back.setOnClickListener(this);
		TextView tx = (TextView) findViewById(R.id.tv_title);
		tx.setText(R.string.reset_password);
		editU_oldPassword = (EditText) findViewById(R.id.editU_oldPassword);
		editU_newPassword = (EditText) findViewById(R.id.editU_newPassword);
		editU_newPassword1 = (EditText) findViewById(R.id.editU_newPassword1);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		editU_newPassword1.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key reports both key down and key up, so only the down event,
				// or a null event from a soft-keyboard action, triggers the click. This gives one
				// submit per press, and returning true consumes the action either way.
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
		switch (v.getId()) {
		case R.id.btn_confirm:
			String oldPassword = editU_oldPassword.getText().toString();
			// The checks stop at the first failure, each showing one toast and returning; text of
			// only whitespace counts as empty.
			if(oldPassword == null || oldPassword.trim().equals("")){
				showToast("请输入旧密码");
				return;
			}
			String newPassword = editU_newPassword.getText().toString();
			if(newPassword == null || newPassword.trim().equals("")){
				showToast("请输入新密码");
				return;
			}
			int length = StringTool.length(newPassword);
			// Both bounds are inclusive on the StringTool.length result, so lengths 6 and 20 pass
			// while 5 and 21 are rejected.
			if(length < 6 || length > 20){
				showToast("密码应为6-20个字符");
				return;
			}
			String newPassword1 = editU_newPassword1.getText().toString();
			if(newPassword1 == null || newPassword1.trim().equals("")){
				showToast("请输入确认新密码");
				return;
			}
			// The untrimmed strings are compared, so "abc123 " and "abc123" count as different.
			if(!newPassword.equals(newPassword1)){
				showToast("两次输入的密码不一致");
				return;
			}
			// Both passwords are hashed here, so only MD5 digests are passed to the request.
			requestResetpassword(MD5Tool.getMD5(oldPassword), MD5Tool.getMD5(newPassword));
			break;
		case R.id.ib_left:
			back();
			break;
		default:
			break;
		}
	}
	
	
	private void requestResetpassword(final String oldPassword, final String password){
		JNetTool.sendResetPassword(oldPassword, password, new JResponse.Listener<String>() {

			@Override
			public void onSuccess(JResponse<String> response) {
				showToast(response.resultInfo.getMsg());
				User user = Account.getCurrUser();
				if(user != null){
					// The password parameter already holds the digest, so the cached user keeps
					// the same hashed form that was sent.
					user.setPasswor(password);
					Account.setCurrUser(user);		
				}
				// The screen closes only on success; onFailed leaves it open with the fields
				// unchanged.
				back();
			}

			@Override
			public void onFailed(JError error) {
				
			}
		});
	}
	
	// 日夜间切换操作
	@Override
	public void onAppSkinSwitched() {
		// The theme is set first so that the SkinTool lookups below resolve attributes against the
		// new day or night theme.
		APPGlobal.setTheme(this, getNightView());
		
		int resId_bg_app02 = SkinTool.getResId(context, R.attr.bg_app02);
		// An id of zero or less means the attribute did not resolve, and the current background is
		// kept.
		if (resId_bg_app02 > 0) {
			findViewById(R.id.layout_app_ui).setBackgroundResource(resId_bg_app02);
		}
		
		int resId_bg_navigation = SkinTool.getResId(context, R.attr.bg_navigation);
		if (resId_bg_navigation > 0) {
			findViewById(R.id.layout_navigation_top).setBackgroundResource(resId_bg_navigation);
		}
		
		int resId_input_frame_default = SkinTool.getResId(context, R.attr.input_frame_default);
		if (resId_input_frame_default > 0) {
			editU_oldPassword.setBackgroundResource(resId_input_frame_default);
			editU_newPassword.setBackgroundResource(resId_input_frame_default);
			editU_newPassword1.setBackgroundResource(resId_input_frame_default);
		}
		
		int color_text_color01 = SkinTool.getColor(context,R.attr.text_color01);
		// SkinTool returns -1 when there is no colour; that case keeps the existing text colour.
		if (color_text_color01 != -1) {
			editU_oldPassword.setTextColor(color_text_color01);
			editU_newPassword.setTextColor(color_text_color01);
			editU_newPassword1.setTextColor(color_text_color01);
		}
		
		int color_text_color03 = SkinTool.getColor(context,R.attr.text_color03);
		if (color_text_color03 != -1) {
			editU_oldPassword.setHintTextColor(color_text_color03);
			editU_newPassword.setHintTextColor(color_text_color03);
			editU_newPassword1.setHintTextColor(color_text_color03);
		}
	}

	@Override
	public void onNetErrorClicked() {
		
	}

}
