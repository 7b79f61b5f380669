/*
 * Login screen for saved or typed credentials. On open it binds the fields, builds a register link
 * and pre-fills the account and password from a saved user, preferring the one whose id is stored
 * under CURR_LOGINOFF_ID. Text watchers fade each field's clear button in and out as the field
 * gains or loses text. A login tap validates the input, hashes the password unless it is the
 * pre-filled saved value, and sends the request. On success the user and token go to
 * Account.loginedIn and the screen closes.
 */
package com.dalmevex.subscribe.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.AnimTool;
import com.dalmevex.subscribe.tools.MD5Tool;
import com.dalmevex.subscribe.tools.PreferenceTool;
import com.dorlavan.subscribe.R;

import java.util.List;

public class LoginRegistActivity extends BaseActivity implements View.OnClickListener {
	private EditText editU_account;
	private EditText editU_password;

	private ImageButton acountClearBtn, pwdClearBtn, imgv_back;
	private Button btn_login;
	private TextView tv_register, txtv_forgetPassword, txtv_look;
	private String md5Password, unMd5Password;

	public static Intent newIntent(Context context) {
		// FLAG_ACTIVITY_CLEAR_TOP makes an existing instance in the task come to the front with
		// the activities above it cleared, instead of stacking a second login screen.
		return new Intent(context, LoginRegistActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_registlogin);
		initView();
		initRegisterButton();
		// initData runs after initView so the text watchers are already attached. Pre-filled text
		// then fires them, and the clear buttons fade in.
		initData();
	}

	private void initData() {
		List<User> users = Account.getAllUsers();
		if (users == null || users.isEmpty()) {
			return;
		}
		User user = users.get(0);
		PreferenceTool pref = new PreferenceTool(context);
		// A positive stored id picks the matching saved user, otherwise the first one is used. For
		// example, with saved ids [5, 9] and a stored 9, user 9 is shown; with 0 or an unmatched
		// id, user 5 is shown.
		int loginOffId = pref.getInt(Account.CURR_LOGINOFF_ID, 0);
		if (loginOffId > 0) {
			for (int i = 0; i < users.size(); i++) {
				User candidate = users.get(i);
				if (candidate != null && candidate.getUserId() == loginOffId) {
					user = candidate;
					break;
				}
			}
		}
		initUserAccount(user);
	}

	private void initUserAccount(User user) {
		if (user == null) {
			return;
		}
		String account = user.getUsername();
		String password = user.getPasswor();
		if (!TextUtils.isEmpty(account)) {
			editU_account.setText(account);
			editU_account.setSelection(account.length());
		}
		if (!TextUtils.isEmpty(password)) {
			editU_password.setText(password);
			editU_password.setSelection(password.length());
			// Remembers the saved password text. The login click compares the field against it to
			// tell an untouched pre-fill from newly typed input.
			md5Password = user.getPasswor();
		}
	}

	private void initView() {
		txtv_forgetPassword = (TextView) findViewById(R.id.tv_forgetpassword);
		txtv_forgetPassword.setVisibility(View.VISIBLE);
		txtv_forgetPassword.setText(R.string.forget_password);
		txtv_forgetPassword.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.login_space);
		editU_account = (EditText) findViewById(R.id.editU_account);
		editU_password = (EditText) findViewById(R.id.editU_password);
		acountClearBtn = (ImageButton) findViewById(R.id.ib_account_clear);
		pwdClearBtn = (ImageButton) findViewById(R.id.ib_password_clear);
		acountClearBtn.setOnClickListener(this);
		pwdClearBtn.setOnClickListener(this);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		tv_register = (TextView) findViewById(R.id.tv_register);
		txtv_look = (TextView) findViewById(R.id.txtv_look);
		txtv_look.setOnClickListener(this);
		imgv_back = (ImageButton) findViewById(R.id.ib_left);
		imgv_back.setOnClickListener(this);
		editU_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes non-ACTION_DOWN key events without acting, so a hardware Enter press
				// triggers login once rather than on both down and up.
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}
				btn_login.performClick();
				return true;
			}
		});
		editU_account.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					editU_account.setSelected(true);
					// Fades in only when the button is not already visible, so each keystroke
					// doesn't restart the animation.
					if (acountClearBtn.getVisibility() != View.VISIBLE) {
						acountClearBtn.setVisibility(View.VISIBLE);
						acountClearBtn.clearAnimation();
						AnimTool.startAlphaAnimation(acountClearBtn, 0f, 1f, 300);
					}
				} else {
					editU_account.setSelected(false);
					AnimTool.startAlphaAnimation(acountClearBtn, 1f, 0f, 300, new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The button is hidden only after the fade-out finishes, so the fade
							// stays visible.
							acountClearBtn.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
		});

		editU_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					editU_password.setSelected(true);
					if (pwdClearBtn.getVisibility() != View.VISIBLE) {
						pwdClearBtn.setVisibility(View.VISIBLE);
						pwdClearBtn.clearAnimation();
						AnimTool.startAlphaAnimation(pwdClearBtn, 0f, 1f, 300);
					}
				} else {
					editU_password.setSelected(false);
					AnimTool.startAlphaAnimation(pwdClearBtn, 1f, 0f, 300, new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							pwdClearBtn.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
		});
		// 输入框初始为空，清除按钮先隐藏
		acountClearBtn.setVisibility(View.INVISIBLE);
		pwdClearBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		String account, password;
		switch (v.getId()) {
		case R.id.tv_forgetpassword:// 忘记密码
			startActivity(new Intent(this, FindPasswordActivity.class));
			break;
		case R.id.ib_account_clear:
			AnimTool.setAnimation(LoginRegistActivity.this, acountClearBtn, R.anim.anim_flicker, null, null);
			editU_account.setText("");
			break;

		case R.id.ib_password_clear:
			AnimTool.setAnimation(LoginRegistActivity.this, pwdClearBtn, R.anim.anim_flicker, null, null);
			editU_password.setText("");
			break;

		case R.id.btn_login: // 用户登录
			account = editU_account.getText().toString();
			// The account is only checked for blank content after trimming, but it is sent exactly
			// as typed. The password is trimmed before comparison and hashing.
			if (account == null || account.trim().equals("")) {
				showToast("请输入您的手机号/用户名");
				return;
			}
			password = editU_password.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				showToast("请输入密码");
				return;
			}
			// If the field still equals the pre-filled saved value, that value is sent unchanged.
			// Otherwise the typed text is MD5-hashed and kept in md5Password for the request.
			if (TextUtils.isEmpty(md5Password) || !md5Password.equals(password)) {
				md5Password = MD5Tool.getMD5(password);
			}
			requestLogin(account, md5Password);
			break;

		case R.id.ib_left:
			back();
			break;

		case R.id.txtv_look:
			// Browsing without logging in: ActivityStack.popAll is called, MainActivity is
			// started, and this screen is left.
			ActivityStack.get().popAll();
			startActivity(new Intent(this, MainActivity.class));
			back();
			break;

		default:
			break;
		}
	}

	private void requestLogin(String account, final String password) {
		showProgressDialog(false);
		btn_login.setText("登录中……");
		JNetTool.sendUserLogin(account, password, new JResponse.Listener<String>() {
			@Override
			public void onSuccess(JResponse<String> response) {
				User loginUser = JsonTool.parseUser(response.resultInfo.getData(), "userInfo");
				String token = JsonTool.parseString(response.resultInfo.getData(), "token");
				if (loginUser != null) {
					// The hashed password and the parsed token are handed to Account.loginedIn.
					// onBackPressed then returns to whatever screen opened the login.
					Account.loginedIn(loginUser, password, token);
					onBackPressed();
				} else {
					// A reply without a parsable userInfo counts as failure: the user sees a
					// generic error and stays on this screen.
					showToast(R.string.login_exception);
				}
				// The button label is restored and the dialog dismissed on every outcome, so the
				// screen never stays stuck in "登录中……".
				btn_login.setText("登  录");
				btn_login.setEnabled(true);
				dismissProgressDialog();
			}

			@Override
			public void onFailed(JError error) {
				showToast(error.getMessage());
				btn_login.setText("登  录");
				btn_login.setEnabled(true);
				dismissProgressDialog();
			}
		});
	}

	private void initRegisterButton() {
		String prefixStr = getString(R.string.register_pre);
		String suffixStr = getString(R.string.register_suffix);
		// Only the suffix, from prefixStr.length() to the end, is coloured and clickable. For a
		// 6-char prefix and a 2-char suffix, that covers characters 6 to 7.
		final SpannableString span = new SpannableString(prefixStr + suffixStr);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6600)), prefixStr.length(),
				span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		span.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View v) {

				Intent targetIntent = new Intent(context, RegisterActivity.class);
				startActivity(targetIntent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
			}
		}, prefixStr.length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_register.setText(span);
		// LinkMovementMethod is what delivers taps to the ClickableSpan. Without it the register
		// text would not respond.
		tv_register.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onAppSkinSwitched() {
	}

	@Override
	public void onNetErrorClicked() {
	}
}
