package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (only a renamed SDK is served). WeChat is a payment
 * service that can't be had here: the API it makes keeps the registered app id and accepts a
 * request only once an app is registered, but no WeChat app runs, so no payment is ever made or
 * reported back.
 */
public class WXAPIFactory {

    /**
     * appId and checkSignature are ignored here; the SDK uses checkSignature to verify the WeChat
     * app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return registeredAppId != null && registeredAppId.equals(req.appId);
            }
        };
    }
}
