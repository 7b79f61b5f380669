/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (billing). There is no
 * WeChat app or payment service behind it, so it answers UNPAID: sendReq takes no request and
 * returns false, and no pay result ever comes back to the app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null && id.length() > 0;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.d("WXAPIFactory", "pay request not taken (unpaid): " + (req == null ? null : req.prepayId));
                return false;
            }
        };
    }
}
