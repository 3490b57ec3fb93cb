// Stand-in for WeChat's open SDK IWXAPI, which can't be had here; only the members the app calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Sends requests to the WeChat app.
 */
public interface IWXAPI {
    boolean sendReq(BaseReq req);
}
