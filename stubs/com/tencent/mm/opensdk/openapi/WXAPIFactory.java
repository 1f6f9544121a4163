// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which is not served. WeChat is a sign-in
// and payment service that can't be had here: the API reports WeChat as not installed and refuses
// every request (sendReq returns false), so no sign-in or payment ever happens.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
