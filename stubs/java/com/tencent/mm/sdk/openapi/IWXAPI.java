/*
 * Stand-in for the WeChat SDK's API handle com.tencent.mm.sdk.openapi.IWXAPI (billing). Obtained
 * from WXAPIFactory.createWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the pay request to WeChat; false when it was not taken. */
    boolean sendReq(PayReq req);
}
