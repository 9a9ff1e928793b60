package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI (only a renamed SDK is served).
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Takes only PayReq here; the SDK's sendReq takes any BaseReq.
     */
    boolean sendReq(PayReq req);
}
