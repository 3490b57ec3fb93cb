// Stand-in for WeChat's open SDK WXAPIFactory, which can't be had here; only the members the app
// calls. There is no WeChat here: sendReq answers false (not taken) unless a test calls
// setAccepting(true), and the last request is kept for tests to look at.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Makes IWXAPI instances.
 */
public class WXAPIFactory {
    private static volatile boolean accepting;
    private static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    /**
     * The context, appId and checkSignature are ignored here; no app is registered or contacted,
     * and each call gives a new instance.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                return accepting && req != null && req.checkArgs();
            }
        };
    }

    /**
     * For tests only: makes sendReq take requests whose checkArgs passes.
     */
    public static void setAccepting(boolean accept) {
        accepting = accept;
    }

    /**
     * For tests: the last request given to any sendReq, or null.
     */
    public static BaseReq getLastRequest() {
        return lastRequest;
    }
}
