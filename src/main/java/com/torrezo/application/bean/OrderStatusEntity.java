/*
 * Read-only counts filled by Gson from ApiClient.queryOrderStatus's answer; a key absent from the
 * JSON leaves its count 0.
 */
package com.torrezo.application.bean;

/**
 * How many orders the current prisoner has in each state.
 */
public class OrderStatusEntity {
    private int pay;
    private int deliveryAudit;
    private int finished;
    private int settlement;

    public int getPay() {
        return pay;
    }

    public int getDeliveryAudit() {
        return deliveryAudit;
    }

    public int getFinished() {
        return finished;
    }

    public int getSettlement() {
        return settlement;
    }
}
