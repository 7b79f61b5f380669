package com.dalmevex.subscribe.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dalmevex.subscribe.net.tool.JNetTool;

/**
 * 支付宝支付. The account values below come from the server's third-party pay settings
 * (JNetTool.getUserSettingsThirdPay). pay() builds the order string, runs the Alipay pay task off
 * the main thread and reports the result status to the listener on the main thread:
 * 9000 paid, 8000 waiting for confirmation, anything else failed.
 */
public class MyAliPayUtil {
    public static String PARTNER;
    public static String SELLER;
    public static String RSA_PRIVATE;
    public static String ServerNotify;

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CONFIRMING = "8000";

    private final Activity activity;
    private final String subject;
    private final String body;
    private final String totalFee;
    private final String outTradeNo;

    /**
     * @param totalFee   price in 元, as a string
     * @param outTradeNo the server's transaction code for this order
     */
    public MyAliPayUtil(Activity activity, String subject, String body, String totalFee, String outTradeNo) {
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.totalFee = totalFee;
        this.outTradeNo = outTradeNo;
    }

    public interface MyAliPayListener {
        void chargeSucc(String msg);

        void chargeFail(String msg);

        /** 支付结果确认中 */
        void chargeConfirem(String msg);
    }

    public void pay(final MyAliPayListener listener) {
        final String orderInfo = getOrderInfo();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result, listener);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(String result, MyAliPayListener listener) {
        if (listener == null) {
            return;
        }
        String status = getResultValue(result, "resultStatus");
        String memo = getResultValue(result, "memo");
        if (STATUS_SUCCESS.equals(status)) {
            listener.chargeSucc(TextUtils.isEmpty(memo) ? "支付成功" : memo);
        } else if (STATUS_CONFIRMING.equals(status)) {
            listener.chargeConfirem(TextUtils.isEmpty(memo) ? "支付结果确认中" : memo);
        } else {
            listener.chargeFail(TextUtils.isEmpty(memo) ? "支付失败" : "支付失败：" + memo);
        }
    }

    /** Reads one field of a result string like resultStatus={9000};memo={...};result={...}. */
    private static String getResultValue(String result, String key) {
        if (result == null) {
            return null;
        }
        String start = key + "={";
        int from = result.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int end = result.indexOf("}", from);
        return end < 0 ? result.substring(from) : result.substring(from, end);
    }

    /** The order string: each field as key="value", joined by '&'. */
    private String getOrderInfo() {
        String notifyUrl = TextUtils.isEmpty(ServerNotify) || ServerNotify.trim().length() == 0
                ? JNetTool.Url_ALI : ServerNotify.trim();
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"").append(valueOf(PARTNER)).append("\"");
        sb.append("&seller_id=\"").append(valueOf(SELLER)).append("\"");
        sb.append("&out_trade_no=\"").append(valueOf(outTradeNo)).append("\"");
        sb.append("&subject=\"").append(valueOf(subject)).append("\"");
        sb.append("&body=\"").append(valueOf(body)).append("\"");
        sb.append("&total_fee=\"").append(valueOf(totalFee)).append("\"");
        sb.append("&notify_url=\"").append(notifyUrl).append("\"");
        return sb.toString();
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }
}
