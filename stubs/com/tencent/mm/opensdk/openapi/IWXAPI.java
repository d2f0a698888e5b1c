/*
 * Stand-in for the WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk.openapi.IWXAPI).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface IWXAPI {

    /**
     * This is the only method here; the SDK's interface also has registerApp, handleIntent and
     * others.
     */
    boolean sendReq(SendAuth.Req req);
}
