/*
 * Filled by Gson from ApiClient.payWithWeixin's answer; data is null when the answer has none.
 */
package com.torrezo.application.bean;

/**
 * Answer to a WeChat payment order: the code and the prepay data.
 */
public class WxEntity {
    private int code;
    private WxOrderEntity data;

    public int getCode() {
        return code;
    }

    public WxOrderEntity getData() {
        return data;
    }
}
