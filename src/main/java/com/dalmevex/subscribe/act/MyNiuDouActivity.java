/*
 * Shows the user's current niudou balance, with links to recharge, help, a history page and a
 * "小秘书" feedback chat. onCreate builds the views, then requests the balance from the server behind
 * a progress dialog. On success the total is displayed and stored with Account.setCurrScore. A
 * TYPE_NIUDOU_COUNT_CHANGED event later redisplays the current user's stored score without a
 * network call.
 */
package com.dalmevex.subscribe.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.MessageEntity;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

public class MyNiuDouActivity extends BaseActivity {

    /**
     * Last balance shown, 0 until the first reply or change event.
     */
    private int niudouCount = 0;
    private ImageButton ib_left;
    private Button btn_help;
    private TextView tv_title;
    private TextView txtv_niudouyue;
    /**
     * 充值
     */
    private Button rechargeBtn;
    private Button bt_right;
    private TextView txtv_secretary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_niu_dou);
        initView();
        requestMyNiudou();
    }

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());
        // Each skin value below is applied only when SkinTool returns something other than -1.
        int resId = SkinTool.getResId(context, R.attr.bg_app02);
        if (resId != -1) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(resId);
        }
        resId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (resId != -1) {
            findViewById(R.id.layout_title).setBackgroundResource(resId);
        }
        // From here resId holds a colour value from SkinTool.getColor, not a resource id.
        resId = SkinTool.getColor(context, R.attr.text_color02);
        if (resId != -1) {
            TextView tv = (TextView) findViewById(R.id.tv_niudou_limit);
            tv.setTextColor(resId);
        }
        resId = SkinTool.getColor(context, R.attr.text_color01);
        if (resId != -1) {
            txtv_niudouyue.setTextColor(resId);
        }

    }

    private void initView() {
        ib_left = (ImageButton) findViewById(R.id.ib_left);
        ib_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.my_niu_dou));

        txtv_niudouyue = (TextView) findViewById(R.id.txtv_niudouyue);
        btn_help = (Button) findViewById(R.id.bt_recharge_help);
        btn_help.setOnClickListener(this);
        rechargeBtn = (Button) findViewById(R.id.btn_recharge);
        rechargeBtn.setOnClickListener(this);
        bt_right = (Button) findViewById(R.id.bt_right);
        bt_right.setVisibility(View.VISIBLE);
        bt_right.setText("历史流水");
        bt_right.setOnClickListener(this);
        txtv_secretary = (TextView) findViewById(R.id.txtv_secretary);
        txtv_secretary.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id; each id handled here gets this activity as its click listener in
        // initView.
        switch (v.getId()) {
            case R.id.bt_recharge_help:
                // Opens the recharge help page in ShareWebviewActivity with the title "帮助", the
                // JNetTool help URL and the H5HelpRecharge string resource.
                startActivity(ShareWebviewActivity.newIntent("帮助",
                        JNetTool.URL_APP_HELP_RECHARGE,
                        R.string.H5HelpRecharge, context));
                break;

            case R.id.bt_right:
                startActivity(ShareWebviewActivity.newIntent("历史流水",
                        JNetTool.URL_HISTORY,
                        R.string.HistoryOrderActivity, context));

                break;
            case R.id.btn_recharge:
                Intent intent = new Intent(context, RechargeActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ib_left:
                finish();
                break;
            // When the login check passes, builds a MessageEntity for the current user with the
            // fixed lecture id 1000007 and the nickname "小秘书", then opens it in the feedback form
            // of MyMessageDetail.
            case R.id.txtv_secretary://小秘书
                if (Account.checkLoginAndEffective(context, context.getString(R.string.hint_login_sectary))) {
                    MessageEntity msg = new MessageEntity();
                    msg.setLectureId(1000007L);
                    msg.setUserId(Account.getCurrUser().getUserId());
                    msg.setNickname("小秘书");
                    startActivity(MyMessageDetail.newIntentForFeedBack(context,
                            msg));
                }
                break;
        }
    }

    private void requestMyNiudou() {
        // The dialog is dismissed in both callbacks; a failure leaves the shown balance unchanged.
        showProgressDialog();
        JNetTool.sendGetUserScore(new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse jResponse) {
                // The balance is the "total" field of the response data and is also written to
                // Account so other screens can read it.
                niudouCount = JsonTool.parseInt(
                        jResponse.resultInfo.getData(), "total");
                txtv_niudouyue.setText(String.valueOf(niudouCount));
                Account.setCurrScore(niudouCount);
                dismissProgressDialog();
            }

            @Override
            public void onFailed(JError error) {
                dismissProgressDialog();
            }
        });
    }


    @Override
    public void onSubscribeReceived(int subWhat, Message msg) {

        // Only the balance-change event is handled, and the view is updated only while
        // Account.isLoginIgnoreStatus() holds.
        switch (subWhat) {

            case EventType.TYPE_NIUDOU_COUNT_CHANGED:
                if (Account.isLoginIgnoreStatus()) {
                    niudouCount = Account.getCurrUser().getScore();
                    txtv_niudouyue.setText(String.valueOf(niudouCount));
                }

                break;
        }

    }
}
