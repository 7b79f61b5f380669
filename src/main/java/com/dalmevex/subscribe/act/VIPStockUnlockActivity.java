/*
 * Shows the price of unlocking a single message and, once the user has accepted the payment terms
 * and confirmed, spends the account balance to unlock it. onCreate reads the message id from the
 * launch intent and starts two requests: one refreshes the user's balance, and the other loads the
 * unlock price into unlockMessageScore and then makes the content visible. Tapping unlock checks
 * the agreement box first, then compares the price with the cached balance, and either offers a
 * recharge or asks for confirmation before it sends the unlock request. On success it passes the
 * negated price to Account, posts an event carrying the message id, and leaves the screen. Balance
 * changes made elsewhere arrive through onSubscribeReceived.
 */
package com.dalmevex.subscribe.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.notice.EventType;
import com.dalmevex.subscribe.notice.Subscriber;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.tools.SkinTool;
import com.dorlavan.subscribe.R;

public class VIPStockUnlockActivity extends BaseActivity implements Subscriber {
    Button unlockBtn;
    private ImageButton backIBtn;
    private TextView unlockScoreTView;
    private TextView accountScoreTView;
    private CheckBox agreementCBox;
    private View contentView;
    /**
     * Taken from the "message_id" extra, where 0 means it was missing. Only a positive value
     * starts loading. The id also becomes the what field of the event posted after a successful
     * unlock.
     */
    private int messageId;
    /**
     * Price parsed from the server. It stays 0 until sendUnlockDouCount succeeds. checkRecharge,
     * alertUnlock and the post-unlock balance adjustment all read it.
     */
    private int unlockMessageScore;

    /**
     * The extra key here must match the one onCreate reads.
     */
    public static Intent newIntent(Context context, int messageId) {
        return new Intent(context, VIPStockUnlockActivity.class)
                .putExtra("message_id", messageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info_package);
        contentView = findViewById(R.id.layout_content);
        backIBtn = (ImageButton) findViewById(R.id.ib_left);
        unlockScoreTView = (TextView) findViewById(R.id.tv_unlock_score);
        accountScoreTView = (TextView) findViewById(R.id.tv_account_dou);
        unlockBtn = (Button) findViewById(R.id.bt_unlock);
        agreementCBox = (CheckBox) findViewById(R.id.cb_agreement);
        unlockBtn.setOnClickListener(this);
        backIBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("单篇信息购买");
        SpannableString sp = new SpannableString("我同意支付条款");
        // The clickable span runs from index 3 to the end, so the first three characters stay
        // plain text.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {

                super.updateDrawState(ds);
            }

            @Override
            public void onClick(View widget) {
                // Opening the agreement also ticks the box, so reading the terms counts as
                // agreeing to them.
                if (!agreementCBox.isChecked()) {
                    agreementCBox.setChecked(true);
                }
                startActivity(ShareWebviewActivity.newIntent(
                        "支付协议"
                        , JNetTool.URL_PAYMENT_AGREEMENT
                        , R.string.H5PayAgreement
                        , context));
            }
        }, 3, sp.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementCBox.setText(sp);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        agreementCBox.setMovementMethod(LinkMovementMethod.getInstance());
        // A missing intent or a non-positive id falls through to the failure toast, and nothing is
        // requested.
        if (getIntent() != null) {
            messageId = getIntent().getIntExtra("message_id", 0);
            if (messageId > 0) {
                sendUnlockAndNativeDouCount();
                return;
            }
        }
        showToast("获取信息包失败~");

    }

    /**
     * Hides the content behind a loading indicator until the price arrives. The price is then
     * shown with the number enlarged to 30dp and coloured. The span starts at offset 5 because the
     * prefix plus its trailing space is five characters, so a price of 120 covers indices 5 to 8.
     */
    private void sendUnlockDouCount() {
        showLoading("正在获取信息包");
        contentView.setVisibility(View.GONE);
        JNetTool.sendUnlockMessageScore(messageId, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                unlockMessageScore = JsonTool.parseInt(response.resultInfo.getData(), "unlockMessageScore");
                // The price text and balance are filled in only when logged in, but the content is
                // made visible either way.
                if (Account.isLoginIgnoreStatus()) {
                    String unlockDouStr = String.valueOf(unlockMessageScore);
                    SpannableString sp = new SpannableString("本次购买 " + unlockDouStr + " 牛币");
                    sp.setSpan(new AbsoluteSizeSpan(30, true), 5, 5 + unlockDouStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6600)), 5, 5 + unlockDouStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                    unlockScoreTView.setText(sp);
                    updateAccountScore();
                }
                contentView.setVisibility(View.VISIBLE);
                dismissLoading();
            }

            @Override
            public void onFailed(JError error) {
                // Only network errors show the net-error view, and tapping that view retries
                // through onNetErrorClicked. Other failures just dismiss the indicators.
                if (error.isNetError()) {
                    showNetError();
                }
                dismissAll();
            }
        });
    }

    /**
     * Stores the server's "total" in Account and redraws the balance. A failure is ignored, which
     * leaves the previously stored balance on screen.
     */
    private void requestUserNiudou() {
        JNetTool.sendGetUserScore(new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                Account.setCurrScore(JsonTool.parseInt(response.resultInfo.getData(), "total"));
                updateAccountScore();
            }

            @Override
            public void onFailed(JError error) {

            }
        });
    }

    private void sendUnlockMessage() {
        showProgressDialog("解锁中...");
        JNetTool.sendUnlockMessage(messageId, new JResponse.Listener() {

            @Override
            public void onSuccess(JResponse response) {
                dismissAll();
                // A response can arrive through onSuccess yet still report failure; in that case
                // nothing is deducted, and the indicators are already dismissed.
                if (response.resultInfo.success()) {
                    showToast(response.resultInfo.getMsg());
                    //通知信息包状态改变，成功后直接退出
                    Message message = Message.obtain();
                    message.what = messageId;
                    // Passes the negated price to Account, so the cached balance reflects the
                    // spend without another request.
                    Account.setCurrScoreChanged(-unlockMessageScore);
                    // Posts event 10 with the message id in what, so subscribers can tell which
                    // message was unlocked. This happens before back() closes the screen.
                    APPGlobal.getSubject().post(10, message);
                    back();
                }
            }

            @Override
            public void onFailed(JError error) {
                dismissAll();
                // A refused unlock (code set by the server) shows the server's reason.
                if (error.isServerRefusal()) {
                    showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Retrying from the net-error view reloads both the balance and the price.
     */
    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        sendUnlockAndNativeDouCount();
    }

    private void sendUnlockAndNativeDouCount() {
        requestUserNiudou();//通过请求来更新牛豆数目
        sendUnlockDouCount();//获取解锁所需的牛豆数目
    }

    @Override
    public void onAppSkinSwitched() {
        // Each skin resource or colour is applied only when the lookup succeeds, meaning an id
        // above 0 or a colour other than -1; otherwise the current look is kept.
        APPGlobal.setTheme(this, getNightView());
        int bgAppResId = SkinTool.getResId(context, R.attr.bg_app);
        if (bgAppResId > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(bgAppResId);
        }
        int bgNavigationResId = SkinTool.getResId(context, R.attr.bg_navigation);
        if (bgNavigationResId > 0) {
            findViewById(R.id.layout_navigation_top).setBackgroundResource(bgNavigationResId);
        }
        int text01 = SkinTool.getColor(context, R.attr.text_color01);
        if (text01 != -1) {
            unlockScoreTView.setTextColor(text01);
            agreementCBox.setTextColor(text01);
        }
        int text03 = SkinTool.getColor(context, R.attr.text_color03);
        if (text03 != -1) {
            accountScoreTView.setTextColor(text03);
            unlockBtn.setTextColor(text03);
        }
    }

    //余额不足以支付信息包时提示充值
    private boolean checkRecharge() {
        // The shortfall between price and cached balance. For a price of 120 and a balance of 50
        // it is 70, and that amount is passed to the recharge screen. A shortfall of zero or less
        // means the balance is enough.
        final int deltaScore = unlockMessageScore - Account.getCurrUser().getScore();
        if (deltaScore > 0) {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this.context);
            aBuilder.setNegativeButton("放弃解锁", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(RechargeActivity.newIntent(VIPStockUnlockActivity.this.context, deltaScore));
                }
            });
            aBuilder.setMessage("余额不足以支付该信息包,是否充值?");
            aBuilder.create().show();
            // Returning true makes onClick skip the confirmation dialog. The negative button only
            // dismisses the dialog.
            return true;
        }
        return false;
    }

    private void alertUnlock() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this.context);
        aBuilder.setNegativeButton("取消"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("解锁", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The unlock request is sent only from this positive button.
                sendUnlockMessage();
            }
        });
        aBuilder.setMessage("确认花费" + unlockMessageScore + "牛币解锁");
        aBuilder.create().show();
    }

    @Override
    public void onClick(View v) {
        // The checks run in a fixed order: agreement box, then balance, then confirmation.
        if (v == unlockBtn) {
            if (!agreementCBox.isChecked()) {
                showToast("未同意支付协议");
                return;
            }
            if (!checkRecharge()) {
                alertUnlock();
            }
        } else if (v == backIBtn) {
            back();
        }
    }

    //已登录时显示账户余额
    private void updateAccountScore() {
        // The balance comes from Account's current user and is formatted through the score_balance
        // string.
        if (Account.isLoginIgnoreStatus()) {
            accountScoreTView.setText(String.format(getString(R.string.score_balance), Account.getCurrUser().getScore()));
        }
    }

    @Override
    public void onSubscribeReceived(int subscription, Message msg) {
        super.onSubscribeReceived(subscription, msg);
        switch (subscription) {
            // Any balance change announced by another part of the app refreshes the displayed
            // balance.
            case EventType.TYPE_NIUDOU_COUNT_CHANGED:
                updateAccountScore();
                break;
            default:
                break;
        }

    }
}
