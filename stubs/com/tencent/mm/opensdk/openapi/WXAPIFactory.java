/*
 * Stand-in for the WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk.openapi.WXAPIFactory):
 * its IWXAPI logs a request and sends nothing back (WeChat's answer never comes).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> {
            Log.i("WXAPI", "sendReq scope=" + req.scope + " state=" + req.state + " app=" + appId);
            // This always returns true, whereas the SDK returns false when WeChat is not installed
            // or the request fails its checks.
            return true;
        };
    }
}
