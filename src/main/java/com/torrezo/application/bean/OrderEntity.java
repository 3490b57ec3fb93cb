/*
 * Read-only order-list row filled by Gson by field name. It mixes the order's own fields (id,
 * totals, status, createTime) with those of the order's first goods line.
 */
package com.torrezo.application.bean;

/**
 * One row of the order list: the order and its first goods item. Amounts are in cents.
 */
public class OrderEntity {
    private String id;
    private String goodsImg;
    private String goodsName;
    private String goodsSpec;
    private int goodsSellPrice;
    private int goodsCount;
    /**
     * totalCount and totalMoney cover the whole order, unlike goodsCount and goodsSellPrice, which
     * belong to the one line shown.
     */
    private int totalCount;
    private int totalMoney;
    /**
     * Numeric state code, as ApiClient.queryOrders uses it; statusStr is the server's text for the
     * same state.
     */
    private int status;
    private String statusStr;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public int getGoodsSellPrice() {
        return goodsSellPrice;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getCreateTime() {
        return createTime;
    }
}
