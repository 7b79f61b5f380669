package com.dalmevex.subscribe.tools;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付/分享. The ids come from the server's third-party pay settings
 * (JNetTool.getUserSettingsThirdPay).
 */
public class ThirdPTool {
    public static String WX_APP_ID;
    public static String WX_SHARE_APP_ID;
    public static String WX_SHARE_APP_SECRET;

    /**
     * Hands the server's prepay answer to WeChat. Returns whether WeChat took the request; when it
     * did not, a toast says so. The pay result itself comes back later, not from here.
     */
    public static boolean weixinPay(Context context, String appid, String partnerid, String prepayid,
                                    String packageValue, String noncestr, String timestamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appid);

        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        boolean sent = api.sendReq(req);
        if (!sent) {
            Toast.makeText(context, "微信支付未完成", Toast.LENGTH_SHORT).show();
        }
        return sent;
    }
}
