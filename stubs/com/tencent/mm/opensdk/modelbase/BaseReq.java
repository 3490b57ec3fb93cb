// Stand-in for WeChat's open SDK BaseReq, which can't be had here; only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {

    public abstract int getType();

    /**
     * Whether the request carries what it needs.
     */
    public boolean checkArgs() {
        return true;
    }
}
