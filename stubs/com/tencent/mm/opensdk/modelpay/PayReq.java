// Stand-in for WeChat's open SDK PayReq, which can't be had here; only the members the app calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A WeChat payment request built from the server's prepay data.
 */
public class PayReq extends BaseReq {
    public static final int TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String signType;

    @Override
    public int getType() {
        return TYPE;
    }

    /**
     * True when every field but signType is non-empty.
     */
    @Override
    public boolean checkArgs() {
        return !isEmpty(appId) && !isEmpty(partnerId) && !isEmpty(prepayId) && !isEmpty(nonceStr)
                && !isEmpty(timeStamp) && !isEmpty(packageValue) && !isEmpty(sign);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
