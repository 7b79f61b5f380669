/*
 * Drives the sign-up screen. It validates a username, password, phone number, SMS verification
 * code, optional invitation code and agreement checkbox, then registers the user over the network
 * and stores the returned account through Account.loginedIn. Registration is a chain of calls:
 * onClick runs registerMatcher, which copies the inputs into fields; requestCheckCheckCode checks
 * the SMS code; only on its success does requestConfirmRegist send the values read back from those
 * fields. Requesting a code starts a shared CountDownTimer that gates the code button and reveals
 * the voice-code button. Invitation state (lectureId, isInvitationCodeValid) is set by
 * getRecommendLecture and cleared by edits, and setInvitationCodeLayout toggles whether that
 * section is checked at all.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.ActivityStack;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.AnimTool;
import com.dalmevex.subscribe.tools.MD5Tool;
import com.dalmevex.subscribe.tools.StringTool;
import com.dorlavan.subscribe.R;

/**
 * 用户注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 标题导航栏的返回键
     */
    private ImageButton imgv_back;
    /**
     * 手机号清除按钮
     */
    private ImageButton phoneClearIBtn;

    /**
     * 用户名输入框
     */
    private EditText nameEText;
    /**
     * 用户名清除
     */
    private ImageButton nameClearIBtn;
    /**
     * 用户名信息
     */
    private String name;
    /**
     * 密码输入框
     */
    private EditText passwordEText;
    /**
     * 眼睛按钮
     */
    private ImageButton eyeIBtn;
    /**
     * 密码信息
     */
    private String password;
    /**
     * 手机号码输入框
     */
    private EditText phoneEText;
    /**
     * 手机号码信息
     */
    private String phone;
    /**
     * 推荐码输入框
     */
    private EditText editU_recommendCode;
    /**
     * 获取验证码按钮
     */
    private Button getCodeBtn;
    /**
     * 计时器
     */
    private CountDownTimer countDownTimer;
    /**
     * 剩余等待秒数
     */
    private int countDownTime = 60;
    /**
     * 注册按钮btn
     */
    private Button registerBtn;

    //邀请码部分
    //邀请码验证
    private Button invitationCodeBtn;
    //验证码
    private EditText verifyCodeEText;
    //邀请码应用
    private TextView applyInvitationCodeTView;
    //邀请码布局
    private View invitaitonCodeLayout;
    //邀请码编辑框
    private EditText invitationCodeEText;
    //邀请码提示
    private TextView invitationCodeHintTView;
    //邀请码信息
    private String invitationCode;
    //验证码
    private String code;

    //验证码倒计时剩余时间
    private TextView txtv_haveTime;
    //语音接听提示控件
    private LinearLayout layout_action1;
    //语音接听提示文字按钮
    private TextView txtv_action1;
    //获取语音验证码
    private Button btn_getAudioCheckCode;

    //邀请码对应的lectureId
    private int lectureId;
    //我已同意协议复选框
    private CheckBox agreementCBox;
    //是否邀请码验证成功
    private boolean isInvitationCodeValid;

    /**
     * initView must run before initData, because initData attaches listeners to the views that
     * initView looks up. In the other order those fields would still be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        initView();
        initData();
    }

    /**
     * Routes every click listener to this activity's onClick and adds text watchers that drive the
     * clear and eye buttons and the invitation verify state. It builds the clickable agreement
     * text, then hides the helper buttons and the invitation section so the screen opens in its
     * empty state.
     */
    private void initData() {
        imgv_back.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        btn_getAudioCheckCode.setOnClickListener(this);
        nameClearIBtn.setOnClickListener(this);
        eyeIBtn.setOnClickListener(this);
        phoneClearIBtn.setOnClickListener(this);
        invitationCodeBtn.setOnClickListener(this);

        // Shows the clear button with a 300 ms fade-in when the name becomes non-empty. On empty
        // it fades the button out and hides it only when the animation ends. The visibility check
        // keeps the fade-in from restarting on every keystroke while text is present.
        nameEText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    nameEText.setSelected(true);
                    if (nameClearIBtn.getVisibility() != View.VISIBLE) {
                        nameClearIBtn.setVisibility(View.VISIBLE);
                        nameClearIBtn.clearAnimation();
                        AnimTool.startAlphaAnimation(nameClearIBtn, 0f, 1f, 300);
                    }
                } else {
                    nameEText.setSelected(false);
                    // Hiding is deferred to onAnimationEnd, so the button keeps its VISIBLE state
                    // during the 300 ms fade-out and is set INVISIBLE only afterwards.
                    AnimTool.startAlphaAnimation(nameClearIBtn, 1f, 0f, 300, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            nameClearIBtn.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        });

        // Same show and hide pattern as the name watcher, applied to the eye button that switches
        // password visibility.
        passwordEText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    passwordEText.setSelected(true);
                    if (eyeIBtn.getVisibility() != View.VISIBLE) {
                        eyeIBtn.setVisibility(View.VISIBLE);
                        eyeIBtn.clearAnimation();
                        AnimTool.startAlphaAnimation(eyeIBtn, 0f, 1f, 300);
                    }
                } else {
                    passwordEText.setSelected(false);
                    AnimTool.startAlphaAnimation(eyeIBtn, 1f, 0f, 300, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            eyeIBtn.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        });

        // Same show and hide pattern for the phone clear button, plus re-enabling of the get-code
        // button.
        phoneEText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone re-enables the get-code button, even while a countdown
                // from an earlier request is still running, so a new number can request a code at
                // once.
                if (!getCodeBtn.isEnabled()) {
                    getCodeBtn.setEnabled(true);
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    phoneEText.setSelected(true);
                    if (phoneClearIBtn.getVisibility() != View.VISIBLE) {
                        phoneClearIBtn.setVisibility(View.VISIBLE);
                        phoneClearIBtn.clearAnimation();
                        AnimTool.startAlphaAnimation(phoneClearIBtn, 0f, 1f, 300);
                    }
                } else {
                    phoneEText.setSelected(false);
                    AnimTool.startAlphaAnimation(phoneClearIBtn, 1f, 0f, 300, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            phoneClearIBtn.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        });

        // The verify button and the hint are shown only while the invitation field has text. An
        // empty field removes the button from layout (GONE) but only makes the hint INVISIBLE, so
        // its space is kept.
        invitationCodeEText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    invitationCodeBtn.setVisibility(View.VISIBLE);
                    invitationCodeHintTView.setVisibility(View.VISIBLE);
                } else {
                    invitationCodeBtn.setVisibility(View.GONE);
                    invitationCodeHintTView.setVisibility(View.INVISIBLE);
                }

                // A successful check is tied to the text: if the content no longer equals
                // invitationCode, the flag is cleared and the hint returns to its prompt.
                // invitationCode is only assigned in registerMatcher, so before any register
                // attempt it is null, and the first edit after a successful check clears the flag.
                if (isInvitationCodeValid && !s.toString().equals(invitationCode)) {
                    isInvitationCodeValid = false;
                    invitationCodeHintTView.setText(R.string.hint_invitation_code_verify_hint);
                }
            }
        });

        // Matches the 60-second value that countDownTime starts with and that resetCodeTime
        // restores.
        txtv_haveTime.setText("60s");

        // The span covers only the suffix, from prefix.length() to the end. For example, a
        // 10-character prefix and a 4-character suffix give a coloured, clickable range over
        // indices 10 to 14.
        String prefix = getString(R.string.hint_register_agreement_pre);
        String suffix = getString(R.string.hint_register_agreement_suffix);
        SpannableString spannableString = new SpannableString(prefix + suffix);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6600)), prefix.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opening the agreement also ticks the box, so the agreement check in
                // registerMatcher passes afterwards.
                if (!agreementCBox.isChecked()) {
                    agreementCBox.setChecked(true);
                }
                startActivity(ShareWebviewActivity.newIntent("用户协议", JNetTool.URL_REGIST_AGREEMENT,
                        R.string.H5PayAgreement, context));
            }

            // Left empty so ClickableSpan's default link colour and underline are not applied. The
            // suffix colour comes only from the ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, prefix.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementCBox.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the checkbox
        // text.
        agreementCBox.setMovementMethod(LinkMovementMethod.getInstance());

        // These buttons start GONE. The watchers reveal them with a fade once their field gets
        // text.
        invitationCodeBtn.setVisibility(View.GONE);
        nameClearIBtn.setVisibility(View.GONE);
        eyeIBtn.setVisibility(View.GONE);
        phoneClearIBtn.setVisibility(View.GONE);

        // The invitation section starts hidden. This builds the toggle text from the
        // hint_invitation_code strings and makes registerMatcher skip the invitation checks until
        // the user opens the section.
        setInvitationCodeLayout(View.GONE);
        isInvitationCodeValid = false;
    }

    /**
     * Looks up every view by id, so it must run after setContentView. editU_recommendCode and
     * invitationCodeEText are both looked up with R.id.et_invitation_code, so they refer to the
     * same view.
     */
    private void initView() {
        imgv_back = findViewById(R.id.ib_left);
        nameClearIBtn = findViewById(R.id.ib_username_clear);
        eyeIBtn = findViewById(R.id.ib_password_eye);
        phoneClearIBtn = findViewById(R.id.ib_phone_clear);

        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.register_space);

        nameEText = findViewById(R.id.et_username);
        passwordEText = findViewById(R.id.et_user_password);

        phoneEText = findViewById(R.id.et_user_phone);
        editU_recommendCode = findViewById(R.id.et_invitation_code);

        invitaitonCodeLayout = findViewById(R.id.layout_invitation_code);
        invitationCodeBtn = findViewById(R.id.bt_invitation_code_verify);
        verifyCodeEText = findViewById(R.id.et_verify_code);
        invitationCodeHintTView = findViewById(R.id.tv_invitation_hint);
        invitationCodeEText = findViewById(R.id.et_invitation_code);
        getCodeBtn = findViewById(R.id.btn_getCode);
        txtv_haveTime = findViewById(R.id.txtv_haveTime);
        registerBtn = findViewById(R.id.bt_register);
        applyInvitationCodeTView = findViewById(R.id.tv_apply_invitation_code);
        layout_action1 = findViewById(R.id.layout_action1);
        txtv_action1 = findViewById(R.id.txtv_action1);
        btn_getAudioCheckCode = findViewById(R.id.btn_getAudioCheckCode);
        agreementCBox = findViewById(R.id.cb_agreement);
    }

    /**
     * Single dispatch point for all click listeners set in initData, keyed on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                back();
                break;
            case R.id.ib_username_clear:
                AnimTool.setAnimation(this, nameClearIBtn, R.anim.anim_flicker, null, null);
                nameEText.setText("");
                break;
            case R.id.ib_password_eye:
                // Toggles between the hidden and visible password input types. Any input type
                // other than the exact hidden combination is switched to hidden, and the eye icon
                // follows the new state.
                if (passwordEText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    passwordEText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyeIBtn.setImageResource(R.drawable.ic_eye_opend);
                } else {
                    passwordEText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    eyeIBtn.setImageResource(R.drawable.ic_eye_closed);
                }
                break;
            case R.id.ib_phone_clear:
                AnimTool.setAnimation(this, phoneClearIBtn, R.anim.anim_flicker, null, null);
                phoneEText.setText("");
                break;
            case R.id.btn_getAudioCheckCode: //获取语音验证码
                requestAlidayuTtsSinglecall();
                break;
            // registerMatcher both validates the inputs and copies them into fields that the later
            // callbacks read. The SMS code is then checked on the server before registration is
            // attempted.
            case R.id.bt_register:    //注册
                if (registerMatcher()) {
                    requestCheckCheckCode(phoneEText.getText().toString(), verifyCodeEText.getText().toString());
                }
                break;
            case R.id.btn_getCode:    //获取手机验证码
                // The local phone shadows the field, so this check leaves the value stored by
                // registerMatcher untouched.
                String phone = phoneEText.getText().toString();
                if (phone == null || phone.trim().equals("")) {
                    showToast(R.string.hint_input_phone);
                    break;
                }
                if (!StringTool.isMobile(phone)) {
                    showToast(R.string.hint_input_incorrect_phone);
                    break;
                }
                requestCheckCode(phone);
                break;
            case R.id.bt_invitation_code_verify:
                // Reads the invitation field through editU_recommendCode. Blank or whitespace-only
                // input stops with a toast and sends no request.
                String recommendCode = editU_recommendCode.getText().toString();
                if (recommendCode == null || recommendCode.trim().equals("")) {
                    showToast(R.string.hint_check_invitation);
                    break;
                }
                getRecommendLecture(recommendCode);
                break;
            default:
                break;
        }
    }

    /**
     * 注册合法性判断
     */
    private boolean registerMatcher() {
        // Checks the inputs in a fixed order and stops at the first failure with a single toast,
        // so only one problem is reported per tap. Returns true only when every check passes.
        name = nameEText.getText().toString();
        if (name == null || name.trim().equals("")) {
            showToast(R.string.hint_register_username_null);
            return false;
        }
        // The name limit of 16 and the password minimum of 6 are measured with StringTool.length
        // rather than String.length. Names that StringTool.isNumber accepts as numeric are
        // rejected.
        if (StringTool.length(name) > 16) {
            showToast(R.string.hint_username_reg01);
            return false;
        }
        if (StringTool.isNumber(name)) {
            showToast(R.string.hint_username_reg02);
            return false;
        }

        password = passwordEText.getText().toString();
        if (password == null || password.trim().equals("")) {
            showToast(R.string.hint_null_password);
            return false;
        }
        if (StringTool.length(password) < 6) {
            showToast(R.string.hint_password_reg);
            return false;
        }
        phone = phoneEText.getText().toString();
        if (phone == null || phone.trim().equals("")) {
            showToast(R.string.hint_input_phone);
            return false;
        }
        if (!StringTool.isMobile(phone)) {
            showToast(R.string.hint_input_incorrect_phone);
            return false;
        }
        // Here the code is only checked for being non-empty; whether it is correct is decided by
        // requestCheckCheckCode.
        code = verifyCodeEText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.hint_input_verify_code);
            return false;
        }
        // A code is required, and must have passed getRecommendLecture, only while its section is
        // visible. When the section is hidden, whatever the field holds is still stored and later
        // sent with the registration.
        invitationCode = invitationCodeEText.getText().toString();
        if (invitaitonCodeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(invitationCode)) {
                showToast(R.string.hint_invitation_code_null);
                return false;
            }
            if (!isInvitationCodeValid) {
                showToast(R.string.hint_invitation_code_unverify, Toast.LENGTH_LONG);
                return false;
            }
        }
        if (!agreementCBox.isChecked()) {
            showToast(R.string.hint_register_agreement);
            return false;
        }
        return true;
    }

    /**
     * 请求注册
     */
    private void requestConfirmRegist(String name, String password, String phone, String invitationCode, int lectureId) {
        // The password is hashed with MD5Tool.getMD5 before sending, and that same hash, not the
        // plain text, is passed to Account.loginedIn.
        showProgressDialog("请求注册中,请稍后...", false);
        final String passwordMD5 = MD5Tool.getMD5(password);
        JNetTool.sendRegist(phone, name, passwordMD5, lectureId, invitationCode, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> jResponse) {
                // On success the response data is read for lectureId, token and the userInfo user,
                // and the account is stored as logged in. MainActivity is then started with the
                // response's lectureId in its extras; that local variable shadows the field.
                APPGlobal.DataStatistics(context, eventUI(getString(R.string.RegistActivity), getString(R.string.MainActivity)));
                //积分邀请码（结果未使用）
                JsonTool.parseString(jResponse.resultInfo.getData(), "scoreInviteCode");

                int lectureId = JsonTool.parseInt(jResponse.resultInfo.getData(), "lectureId");
                String token = JsonTool.parseString(jResponse.resultInfo.getData(), "token");
                Account.loginedIn(JsonTool.parseUser(jResponse.resultInfo.getData(), "userInfo"), passwordMD5, token);
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("lectureId", lectureId);
                intent.putExtras(bundle);
                startActivity(intent);

                // The button label is restored and the progress dialog dismissed in both the
                // success and the failure callback.
                registerBtn.setText("确    认");
                showToast(jResponse.resultInfo.getMsg());
                dismissProgressDialog();
                ActivityStack.get().popAll();
            }

            @Override
            public void onFailed(JError error) {
                registerBtn.setText("确    认");
                dismissProgressDialog();
                showToast(error.getMessage());
            }
        });
        registerBtn.setText("确认中……");
    }


    /**
     * 阿里大于语音通知
     */
    private void requestAlidayuTtsSinglecall() {
        // Same phone checks as the SMS-code path, with inline messages instead of string
        // resources.
        String phone = phoneEText.getText().toString();
        if (phone == null || phone.trim().equals("")) {
            showToast("请输入手机号");
            return;
        }
        if (!StringTool.isMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        // The button is disabled while the request runs, which blocks repeat calls. Success hides
        // it, but while a countdown is running, each tick sets its visibility again from the
        // remaining time.
        btn_getAudioCheckCode.setEnabled(false);
        JNetTool.sendTTSCALL(phone, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse jResponse) {
                btn_getAudioCheckCode.setEnabled(true);
                btn_getAudioCheckCode.setVisibility(View.GONE);
                showToast(R.string.hint_ttscalling);
            }

            @Override
            public void onFailed(JError error) {
                btn_getAudioCheckCode.setEnabled(true);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestCheckCode(String phone) {
        // The button is disabled before the request. On failure resetCodeTime re-enables it; on
        // success it stays disabled until the countdown finishes, unless a phone edit re-enables
        // it first.
        getCodeBtn.setEnabled(false);
        JNetTool.sendMobileValidate(phone, "0", new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> jResponse) {
                getCodeBtn.setEnabled(false);
                // The timer is built once, on the first successful request, and later reused by
                // cancel-then-start. Every run therefore lasts the duration fixed at construction:
                // 60 × 1000 = 60000 ms, ticking every 1000 ms.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                } else {
                    countDownTimer = new CountDownTimer(countDownTime * 1000, 1000L) {    //总时长，单次时长

                        @Override
                        public void onTick(long millisUntilFinished) {
                            txtv_haveTime.setVisibility(View.VISIBLE);
                            // Whole seconds left, truncated. 39500 ms gives 39, which is at or
                            // below 40, so the voice-code button is shown; 45000 ms gives 45, so
                            // it is hidden.
                            countDownTime = (int) (millisUntilFinished / 1000);
                            if (countDownTime <= 40) {    //剩余40秒时出现语音按钮
                                btn_getAudioCheckCode.setVisibility(View.VISIBLE);
                            } else {
                                btn_getAudioCheckCode.setVisibility(View.GONE);
                            }
                            txtv_haveTime.setText(countDownTime + "s");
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
                // On failure the error message is shown and the code button is re-enabled without
                // any countdown.
                showToast(error.getMessage());
                resetCodeTime();
            }
        });
    }

    //判断短信验证码
    private void requestCheckCheckCode(String phone, String verifyCode) {
        // Second step of registration: only when the server accepts the SMS code is
        // requestConfirmRegist called, using the fields that registerMatcher filled.
        // RegisterActivity.this.phone names the field because the parameter phone shadows it. On
        // failure only a toast is shown.
        JNetTool.sendIsMobileValidate(phone, verifyCode, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> jResponse) {
                requestConfirmRegist(name, password, RegisterActivity.this.phone, invitationCode, lectureId);
            }

            @Override
            public void onFailed(JError error) {
                showToast(error.getMessage());
            }
        });
    }

    /**
     * Looks up the invitation code on the server. On success it stores the returned lectureId for
     * the later registration and marks the code as verified. The hint text and success toast
     * appear only when the nested recommendedCodeInfo has a non-empty info value, but the flag is
     * set either way. On failure only the dialog is dismissed, so the previous flag and lectureId
     * stay as they were.
     */
    private void getRecommendLecture(String recommendCode) {
        showProgressDialog("正在验证,请稍后...", false);
        JNetTool.sendGetLectureInfoByRecode(recommendCode, new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> jResponse) {
                lectureId = JsonTool.parseInt(jResponse.resultInfo.getData(), "lectureId");
                String recommendedCodeInfo = JsonTool.parseString(jResponse.resultInfo.getData(), "recommendedCodeInfo");
                String infoText = JsonTool.parseString(recommendedCodeInfo, "info");
                isInvitationCodeValid = true;
                if (!TextUtils.isEmpty(infoText)) {
                    invitationCodeHintTView.setVisibility(View.VISIBLE);
                    invitationCodeHintTView.setText(infoText);
                    showToast(R.string.hint_invitation_code_verify_success);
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
     * Restores the code button and its label, hides the remaining-time text and sets countDownTime
     * back to 60. Runs when the countdown ends or the code request fails; it does not change the
     * existing timer's fixed duration.
     */
    private void resetCodeTime() {
        countDownTime = 60;
        txtv_haveTime.setVisibility(View.INVISIBLE);
        getCodeBtn.setEnabled(true);
        getCodeBtn.setText("获取验证码");
    }

    /**
     * Cancelling the timer stops its ticks from updating this activity's views after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Empty: this screen reacts to neither skin switches nor network-error taps.
     */
    @Override
    public void onAppSkinSwitched() {

    }

    @Override
    public void onNetErrorClicked() {

    }

    /**
     * Shows or hides the invitation section and rebuilds the toggle text to match. It uses the
     * hint_invitation_code strings when the section is hidden and the hint_invitation_no_code
     * strings when it is shown. Its clickable suffix calls this method with the opposite
     * visibility, so each tap flips the section and replaces both text and span. Hiding the
     * section makes registerMatcher skip the invitation checks.
     */
    private void setInvitationCodeLayout(int invitationCodeVisibility) {
        invitaitonCodeLayout.setVisibility(invitationCodeVisibility);
        String prefix;
        String suffix;
        if (invitationCodeVisibility != View.VISIBLE) {
            prefix = getString(R.string.hint_invitation_code_pre);
            suffix = getString(R.string.hint_invitation_code_suffix);
        } else {
            prefix = getString(R.string.hint_invitation_no_code_pre);
            suffix = getString(R.string.hint_invitation_no_code_suffix);
        }
        SpannableString spannableString = new SpannableString(prefix + suffix);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6600)), prefix.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                setInvitationCodeLayout(invitaitonCodeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            // Empty for the same reason as in the agreement text: no default link styling, only
            // the ForegroundColorSpan colour.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, prefix.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        applyInvitationCodeTView.setText(spannableString);
        applyInvitationCodeTView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
