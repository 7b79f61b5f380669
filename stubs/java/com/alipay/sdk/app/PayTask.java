/*
 * Stand-in for the Alipay SDK's payment task com.alipay.sdk.app.PayTask (billing). There is no
 * payment service behind it, so by default it answers UNPAID.
 *
 * pay(orderInfo, showLoading) takes an order string of key="value" pairs joined by '&'
 * (out_trade_no, total_fee, notify_url, ...) and returns a result string
 *     resultStatus={<code>};memo={<text>};result={<text>}
 *   - paid == false (the default): resultStatus 4000, memo "未支付"; nothing else happens.
 *   - paid == true (set by a test only; the app never sets it): the stand-in tells the order's
 *     notify_url that it was paid, by an HTTP POST of the form fields out_trade_no and total_fee
 *     (application/x-www-form-urlencoded, UTF-8). A 2xx answer gives resultStatus 9000 with the
 *     order string as result; no notify_url gives 4000; a failed POST gives 6002.
 * Must not run on the main thread (it may do network I/O).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static final String TAG = "PayTask";
    private static final Pattern ORDER_FIELD = Pattern.compile("([A-Za-z_]+)=\"([^\"]*)\"");

    /** Whether the billing stand-in pays. False: every payment answers unpaid. Tests alone set it. */
    public static volatile boolean paid = false;

    /** The activity is taken for the SDK's call shape; the stand-in shows no screen. */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (!paid) {
            return result("4000", "未支付", "");
        }
        Map<String, String> order = parseOrder(orderInfo);
        String notifyUrl = order.get("notify_url");
        if (notifyUrl == null || notifyUrl.length() == 0) {
            return result("4000", "订单没有通知地址", "");
        }
        try {
            String form = "out_trade_no=" + URLEncoder.encode(valueOf(order.get("out_trade_no")), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(valueOf(order.get("total_fee")), "UTF-8");
            int code = post(notifyUrl, form);
            if (code < 200 || code >= 300) {
                Log.w(TAG, "notify " + notifyUrl + " answered HTTP " + code);
                return result("6002", "支付通知失败", "");
            }
        } catch (IOException e) {
            Log.w(TAG, "notify " + notifyUrl + " failed", e);
            return result("6002", "网络连接出错", "");
        }
        return result("9000", "", orderInfo);
    }

    private static Map<String, String> parseOrder(String orderInfo) {
        Map<String, String> fields = new HashMap<String, String>();
        if (orderInfo != null) {
            Matcher m = ORDER_FIELD.matcher(orderInfo);
            while (m.find()) {
                fields.put(m.group(1), m.group(2));
            }
        }
        return fields;
    }

    private static int post(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = form.getBytes("UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    private static String result(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
