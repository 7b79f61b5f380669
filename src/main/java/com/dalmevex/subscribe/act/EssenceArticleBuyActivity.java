/*
 * Screen for buying one premium article with the user's coin balance. It reads a "message_id"
 * extra, normally set by newIntent, and then starts two requests together: one for the user's
 * balance and one for the article's price. The price is shown as a larger, coloured number and
 * kept in unlockMessageScore. Tapping unlock requires the payment-agreement box to be checked,
 * then either offers a recharge when the balance is too low or asks for confirmation and sends the
 * purchase. A successful purchase deducts the price locally, posts event 13 carrying the article
 * id, slides in the success panel and closes the screen three seconds later.
 */
package com.dalmevex.subscribe.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.nineoldandroids.animation.ObjectAnimator;

public class EssenceArticleBuyActivity extends BaseActivity implements
        Subscriber {
    private View contentView;
    /**
     * Article id from the "message_id" extra; 0, the default when the extra is missing, or any
     * non-positive value stops loading.
     */
    private int messageId;
    private ImageButton backIBtn;
    private Handler handler;
    Button unlockBtn;

    private TextView accountScoreTView;

    private TextView unlockScoreTView;

    private CheckBox agreementCBox;

    /**
     * Price in coins from the server; used for the displayed text, the shortfall check, the
     * confirm message and the local deduction after a purchase.
     */
    private int unlockMessageScore;

    /**
     * Builds the intent carrying the article id, which onCreate reads back under the same
     * "message_id" key.
     */
    public static Intent newIntent(Context context, int messageId) {
        return new Intent(context, EssenceArticleBuyActivity.class).putExtra(
                "message_id", messageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_essence_article_buy);

        contentView = findViewById(R.id.layout_content);

        backIBtn = (ImageButton) findViewById(R.id.ib_left);
        unlockScoreTView = (TextView) findViewById(R.id.tv_unlock_score);
        accountScoreTView = (TextView) findViewById(R.id.tv_account_dou);
        unlockBtn = (Button) findViewById(R.id.bt_unlock);
        agreementCBox = (CheckBox) findViewById(R.id.cb_agreement);

        unlockBtn.setOnClickListener(this);

        backIBtn.setOnClickListener(this);
        TextView titleTView = (TextView) findViewById(R.id.tv_title);
        titleTView.setText(R.string.essence_article_buy_title);

        SpannableString spannableAgreementString = new SpannableString(
                getString(R.string.pay_agreement));
        // The clickable span starts at character index 3 of the agreement string, so the
        // characters before it stay plain text.
        int pos = 3;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }

            @Override
            public void onClick(View widget) {
                // Tapping the agreement link also ticks the box before opening the agreement page.
                if (!agreementCBox.isChecked()) {
                    agreementCBox.setChecked(true);
                }
                startActivity(ShareWebviewActivity.newIntent("支付协议",
                        JNetTool.URL_PAYMENT_AGREEMENT,
                        R.string.H5PayAgreement, context));
            }
        };
        spannableAgreementString.setSpan(clickableSpan, pos,
                spannableAgreementString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementCBox.setText(spannableAgreementString);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        agreementCBox.setMovementMethod(LinkMovementMethod.getInstance());
        handler = new Handler();
        if (getIntent() != null) {
            messageId = getIntent().getIntExtra("message_id", 0);
            // With a non-positive id no request is sent and only a toast is shown.
            if (messageId > 0) {
                sendUnlockAndNativeDouCount();

            } else {
                showToast("获取信息包失败~");
            }
        } else {
            showToast("获取信息包失败~");
        }
    }


    private void sendUnlockDouCount() {
        showLoading("正在获取信息包");
        // Content stays hidden until the price has loaded; a failure leaves it hidden.
        contentView.setVisibility(View.GONE);
        JNetTool.sendBuyEssenceArticleScore(messageId,
                new JResponse.Listener() {

                    @Override
                    public void onSuccess(JResponse response) {
                        // The price is read from the "messageBuyScore" field of the response data.
                        unlockMessageScore = JsonTool.parseInt(response.resultInfo.getData(), "messageBuyScore");
                        if (Account.isLoginIgnoreStatus()) {
                            String unlockScore = String.valueOf(unlockMessageScore);

                            // The prefix "本篇精品文章 " is 7 characters (six characters and a space),
                            // so index 7 is where the number starts. For a price of 120 both spans
                            // cover indices 7 to 10, the text "120".
                            SpannableString spannableString = new SpannableString("本篇精品文章 " + unlockScore + " 牛币");
                            // The value 30 with dip set to true gives a text size of 30 dp.
                            spannableString.setSpan(new AbsoluteSizeSpan(30, true), 7,
                                    7 + unlockScore.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6600)), 7, 7 + unlockScore.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                            unlockScoreTView.setText(spannableString);
                            updateAccountScore();
                        }
                        contentView.setVisibility(View.VISIBLE);
                        dismissLoading();
                    }

                    @Override
                    public void onFailed(JError error) {
                        // Only network errors show the retry view, whose click leads to
                        // onNetErrorClicked; other failures just dismiss the loading UI.
                        if (error.isNetError()) {
                            showNetError();
                        }
                        dismissAll();
                    }
                });
    }

    private void requestUserNiudou() {
        JNetTool.sendGetUserScore(new JResponse.Listener() {

            @Override
            public void onSuccess(JResponse response) {
                // The "total" field becomes the stored current score and the balance label is
                // refreshed; failures are ignored and the old value stays.
                int score = JsonTool.parseInt(response.resultInfo.getData(), "total");
                Account.setCurrScore(score);
                updateAccountScore();
            }

            @Override
            public void onFailed(JError error) {
            }
        });
    }

    private void sendUnlockMessage() {
        showProgressDialog("购买中...");
        JNetTool.sendEssenceArticleMessageBuy(
                messageId, new JResponse.Listener() {

                    @Override
                    public void onSuccess(JResponse response) {
                        dismissAll();
                        // A successful response whose result is not a success only dismisses the
                        // dialogs, with no message shown.
                        if (response.resultInfo.success()) {
                            showToast(response.resultInfo.getMsg());
                            Message message = Message.obtain();
                            message.what = messageId;
                            // The balance is reduced locally by the price instead of being fetched
                            // again.
                            Account.setCurrScoreChanged(-unlockMessageScore);
                            // 通知购买成功
                            APPGlobal.getSubject().post(13, message);

                            findViewById(R.id.layout_essence_article_buy_success).setVisibility(android.view.View.VISIBLE);
                            // Over 1000 ms the purchase panel slides left by the screen width
                            // while the success panel slides in from the right into its place.
                            ObjectAnimator
                                    .ofFloat(findViewById(R.id.layout_essence_article_buy), "translationX", 0, -APPGlobal.WIDTH)
                                    .setDuration(1000)
                                    .start();
                            ObjectAnimator
                                    .ofFloat(findViewById(R.id.layout_essence_article_buy_success), "translationX", APPGlobal.WIDTH, 0)
                                    .setDuration(1000)
                                    .start();
                            // The screen closes 3000 ms after the purchase, about two seconds
                            // after the slide animation ends. The Handler was created in onCreate,
                            // so run executes on that thread.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 3000);
                        }

                    }

                    @Override
                    public void onFailed(JError error) {
                        dismissAll();
                        // A refused purchase (code set by the server) shows the server's reason.
                        if (error.isServerRefusal()) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onNetErrorClicked() {
        super.onNetErrorClicked();
        // A retry fetches both the balance and the price again.
        sendUnlockAndNativeDouCount();
    }

    private void sendUnlockAndNativeDouCount() {
        requestUserNiudou();
        sendUnlockDouCount();

    }

    @Override
    public void onAppSkinSwitched() {
        APPGlobal.setTheme(this, getNightView());
        int bgApp = SkinTool.getResId(context, R.attr.bg_app);
        // Each background is applied only when its attribute resolves to a positive resource id;
        // otherwise the layout keeps its current background.
        if (bgApp > 0) {
            findViewById(R.id.layout_app_ui).setBackgroundResource(bgApp);
        }
        int bgNavigation = SkinTool.getResId(context, R.attr.bg_navigation);
        if (bgNavigation > 0) {
            findViewById(R.id.layout_navigation_top).setBackgroundResource(bgNavigation);
        }

        int textColor01 = SkinTool.getColor(context, R.attr.text_color01);
        // The code treats -1 as meaning no colour was found and leaves the text colours unchanged.
        if (textColor01 != -1) {
            unlockScoreTView.setTextColor(textColor01);
            agreementCBox.setTextColor(textColor01);
        }

        int textColor03 = SkinTool.getColor(context, R.attr.text_color03);
        if (textColor03 != -1) {
            accountScoreTView.setTextColor(textColor03);

            unlockBtn.setTextColor(textColor03);
            ((TextView) findViewById(R.id.tv_unlock_hint)).setTextColor(textColor03);
        }
    }

    @Override
    public void onSubscribeReceived(int type, Message message) {
        super.onSubscribeReceived(type, message);
        // 用户牛币变化
        if(type == EventType.TYPE_NIUDOU_COUNT_CHANGED) {
            updateAccountScore();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == unlockBtn) {
            if (!agreementCBox.isChecked()) {
                showToast("未同意支付协议");
                return;
            }

            // A return of true means the recharge dialog is already showing, so no purchase is
            // sent.
            if (checkRecharge()) {

            } else {
                alertUnlock();
            }
        } else if (v == backIBtn) {
            back();
        }
    }

    private void updateAccountScore() {
        if (Account.isLoginIgnoreStatus()) {
            accountScoreTView.setText(String.format(getString(R.string.score_balance), Account.getCurrUser().getScore()));
        }
    }

    private boolean checkRecharge() {
        // With a price of 120 and a balance of 50, deltaScore is 70; the dialog appears and
        // RechargeActivity is given 70. A shortfall of 0 or less returns false, and onClick shows
        // the purchase confirmation instead.
        final int deltaScore = unlockMessageScore
                - Account.getCurrUser().getScore();
        if (deltaScore > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setNegativeButton("放弃购买", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton(
                    "去充值",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            startActivity(RechargeActivity.newIntent(
                                    context, deltaScore));
                        }
                    });
            builder.setMessage("余额不足，是否充值？");
            builder.create().show();
            return true;
        }
        return false;
    }

    private void alertUnlock() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setNegativeButton("取消", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(
                "购买",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        sendUnlockMessage();
                    }
                });
        // The confirmation shows the price that will be deducted; only the positive button sends
        // the purchase.
        builder.setMessage("确认花费" + unlockMessageScore + "牛币购买");
        builder.create().show();
    }
}
