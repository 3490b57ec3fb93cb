/*
 * Read-only answer filled by Gson by field name; list stays null when the answer has no list key.
 */
package com.torrezo.application.bean;

import java.util.List;

/**
 * Answer to an order submit: the result code, a message and the new order's goods lines.
 */
public class OrderDataEntity {
    private int result;
    private String msg;
    private List<OrderSearchEntity> list;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderSearchEntity> getList() {
        return list;
    }
}
