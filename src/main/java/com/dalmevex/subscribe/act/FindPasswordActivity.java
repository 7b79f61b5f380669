/*
 * Resets a forgotten password by mobile number. The user first asks for an SMS check code, or a
 * voice call once the countdown is low enough, then submits the mobile number, code and new
 * password. On success the screen logs in straight away with the new password and opens the main
 * screen. onClick validates the input and passes it to requestCheckCode,
 * requestAlidayuTtsSinglecall or requestResetPassword, and requestResetPassword chains into
 * requestLogin. One CountDownTimer, sharing countDownTime, drives the seconds label and the voice
 * button, and resetCodeTime restores the send button.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.MD5Tool;
import com.dalmevex.subscribe.tools.StringTool;
import com.dalmevex.subscribe.tools.UITool;
import com.dorlavan.subscribe.R;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_getCheckCode, btn_resetPassword, btn_getAudioCheckCode;
    private ImageButton imgv_back;
    private EditText editU_mobile, editU_checkCode, editU_newPassword;
    private TextView txtv_haveTime;
    private WebView webv_helpUrl;
    private String mobile;
    private boolean isShowPassword = false;
    private ImageView imgv_eye;

    private final static int ActionID_MobileValidate = 2;
    private final static int ActionID_ChangePassword = 3;

    /**
     * Seconds left on the check-code countdown. onTick overwrites it every second and
     * resetCodeTime puts it back to 60, and its value at the moment the timer is first built sets
     * that timer's total length.
     */
    private int countDownTime = 60;
    private CountDownTimer countDownTimer;

    static final int WHAT_LOOP_MSG_COUNT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_findpassword);

        initView();
    }

    private void initView() {
        imgv_back = (ImageButton) findViewById(R.id.ib_left);
        imgv_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.find_password);
        editU_mobile = (EditText) findViewById(R.id.editU_mobile);
        btn_getCheckCode = (Button) findViewById(R.id.btn_getCode);
        btn_getCheckCode.setOnClickListener(this);
        editU_checkCode = (EditText) findViewById(R.id.et_verify_code);
        txtv_haveTime = (TextView) findViewById(R.id.txtv_haveTime);
        btn_resetPassword = (Button) findViewById(R.id.btn_resetPassword);
        btn_resetPassword.setOnClickListener(this);
        webv_helpUrl = (WebView) findViewById(R.id.webv_helpUrl);
        UITool.webViewEnabledPhone(webv_helpUrl, context);
        UITool.webViewEnabledPhone(webv_helpUrl,context);
        // Loads the help page from JNetTool.URL_TIP with URL_SUFFIX appended as its query string.
        webv_helpUrl.loadUrl(JNetTool.URL_TIP + "?" + JNetTool.URL_SUFFIX);
        editU_newPassword = (EditText) findViewById(R.id.editU_newPassword);
        imgv_eye = (ImageView) findViewById(R.id.imgv_eye);
        imgv_eye.setOnClickListener(this);
        btn_getAudioCheckCode = (Button) findViewById(R.id.btn_getAudioCheckCode);
        btn_getAudioCheckCode.setOnClickListener(this);

        // Treats the keyboard action on the new-password field as a tap on the reset button.
        editU_newPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // A hardware key sends both a down and an up event, so only a null event (a
                // soft-keyboard action) or ACTION_DOWN submits, and the up event cannot submit a
                // second time. Returning true consumes the action either way.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                btn_resetPassword.performClick();
                return true;
            }
        });
    }

    @Override
    public void onAppSkinSwitched() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getCode:
                mobile = editU_mobile.getText().toString();
                // Blank or whitespace-only input gets the "enter mobile number" toast, and
                // non-blank input must pass StringTool.isMobile before a code is requested.
                if (mobile != null && !mobile.trim().equals("")) {
                    if (!(StringTool.isMobile(mobile))) {
                        showToast("请输入正确的手机号");
                        break;
                    }
                    requestCheckCode(mobile);
                } else {
                    showToast("请输入手机号");
                }
                break;
            case R.id.ib_left:
                onBackPressed();
                break;
            case R.id.imgv_eye:
                // Switches the field between masked and plain text. After each switch the
                // selection is set to the end of the text, so typing carries on after the last
                // character.
                if (isShowPassword) {
                    isShowPassword = false;
                    editU_newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    imgv_eye.setImageResource(R.drawable.eye_off);
                    editU_newPassword.setSelection(editU_newPassword.getText().toString().length());
                } else {
                    isShowPassword = true;
                    editU_newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    editU_newPassword.setSelection(editU_newPassword.getText().toString().length());
                    imgv_eye.setImageResource(R.drawable.eye_on);
                }
                break;
            case R.id.btn_getAudioCheckCode:        //语音验证码
                requestAlidayuTtsSinglecall();
                break;
            case R.id.btn_resetPassword:
                // Checks run in order (mobile, then check code, then new password), and the first
                // failure shows its toast and breaks without sending anything.
                mobile = editU_mobile.getText().toString();
                /**
                 * 判断手机号码是否为空
                 */
                if (mobile != null && !mobile.trim().equals("")) {
                    if (!StringTool.isMobile(mobile)) {
                        showToast("请输入正确的手机号");
                        break;
                    }
                } else {
                    showToast("请输入手机号");
                    break;
                }

                /**
                 * 判断验证码是否为空
                 */
                String checkCode = editU_checkCode.getText().toString();
                if (checkCode != null && !checkCode.trim().equals("")) {
                } else {
                    showToast("请输入验证码");
                    break;
                }

                /**
                 * 判断新密码是否为空
                 */
                String newPassword = editU_newPassword.getText().toString();
                if (newPassword != null && !newPassword.trim().equals("")) {
                    // Length is measured by StringTool.length, not String.length, and must lie
                    // between 6 and 20 inclusive; for example, a 5-character password gets the
                    // range toast and no request is sent.
                    int passwordLength = StringTool.length(newPassword);
                    if (passwordLength < 6 || passwordLength > 20) {
                        showToast("密码应为6-20个字符");
                        break;
                    }
                } else {
                    showToast("请输入新密码");
                    break;
                }
                requestResetPassword(newPassword, mobile, checkCode);
                break;
        }
    }

    private void requestCheckCode(String mobile) {
        // Disabled before the request so repeated taps cannot send several SMS requests. Only
        // resetCodeTime enables it again, either on failure or when the countdown ends.
        btn_getCheckCode.setEnabled(false);
        JNetTool.sendMobileValidate(mobile, "1", new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                btn_getCheckCode.setEnabled(false);
                btn_getAudioCheckCode.setEnabled(true);
                // A timer left from an earlier send is cancelled and restarted from its full
                // length rather than replaced by a new one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                } else {
                    // Built with 60 × 1000 ms and 1000 ms ticks. At 45 s left the voice button
                    // stays hidden, and from 40 s down it is shown while the label counts down.
                    countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates, so 39999 ms left becomes 39.
                            countDownTime = (int) (millisUntilFinished / 1000);
                            if(countDownTime<=40) {
                                btn_getAudioCheckCode.setVisibility(View.VISIBLE);
                            } else {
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
                resetCodeTime();
            }
        });
    }

    /**
     * 获取语音验证码
     */
    private void requestAlidayuTtsSinglecall() {
        mobile = editU_mobile.getText().toString();
        /**
         * 判断手机号码是否为空
         */
        if (mobile != null && !mobile.trim().equals("")) {
            if (!StringTool.isMobile(mobile)) {
                showToast("请输入正确的手机号");
                return;
            }
        } else {
            showToast("请输入手机号");
            return;
        }
        // Disabled during the call request. It stays disabled after success and is enabled again
        // only on failure.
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

    private void requestResetPassword(String newPassword, final String username, String code) {
        // The dialog stays open after a successful reset so it also covers the follow-up login,
        // and requestLogin dismisses it on both outcomes.
        showProgressDialog("正在请求修改密码,请稍后...", false);
        // Only the MD5 hash of the new password is sent.
        JNetTool.sendChangePassword(username, code, MD5Tool.getMD5(newPassword), new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                // Reads the password field again instead of using newPassword, so the login uses
                // whatever the field holds when the response arrives.
                requestLogin(username, editU_newPassword.getText().toString());
            }

            @Override
            public void onFailed(JError error) {
                dismissProgressDialog();
                showToast(error.getMessage());
            }
        });
    }

    private void requestLogin(final String mobile, final String password) {
        JNetTool.sendUserLogin(mobile, MD5Tool.getMD5(password), new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                // The response data should carry a userInfo object and a token. A null user counts
                // as a login failure: a toast is shown and the screen stays open.
                User user = JsonTool.parseUser(response.resultInfo.getData(), "userInfo");
                String token=JsonTool.parseString(response.resultInfo.getData(),"token");
                if (user != null) {
                    Account.loginedIn(user, MD5Tool.getMD5(password),token);
                    // Pops every activity tracked by ActivityStack, then opens MainActivity and
                    // backs out of this screen.
                    ActivityStack.get().popAll();
                    Intent loginSuccIntent = new Intent(context, MainActivity.class);
                    startActivity(loginSuccIntent);
                    onBackPressed();
                } else {
                    showToast(R.string.login_exception);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailed(JError error) {
                // The reset request has already succeeded at this point, so a failed login only
                // closes the dialog.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Restores the 60-second start value, clears the label, and re-enables and relabels the SMS
     * button. Called when the timer finishes and when a send fails.
     */
    private void resetCodeTime() {
        countDownTime = 60;
        txtv_haveTime.setText("");
        btn_getCheckCode.setEnabled(true);
        btn_getCheckCode.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onNetErrorClicked() {

    }

}
