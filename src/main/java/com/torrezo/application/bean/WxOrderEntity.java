/*
 * Read-only and filled by Gson by field name, so the JSON keys must match these names,
 * packageValue included. Every field, timestamp too, is kept as a string.
 */
package com.torrezo.application.bean;

/**
 * WeChat prepay data that fills a PayReq.
 */
public class WxOrderEntity {
    private String appid;
    private String mchid;
    private String prepayid;
    private String noncestr;
    private String packageValue;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMchid() {
        return mchid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
