/*
 * Filled by Gson from ApiClient.payWithAlipay's answer; result stays null when the answer carries
 * none.
 */
package com.torrezo.application.bean;

/**
 * Answer to an Alipay payment order: the code and the order string for PayTask.
 */
public class ResultOrderEntity {
    private int code;
    private String result;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
