/*
 * Read-only goods record that Gson fills from the goods list answer by matching JSON keys to these
 * field names; it has no setters.
 */
package com.torrezo.application.bean;

/**
 * One goods item of the shop. Prices are in cents.
 */
public class GoodsEntity {
    private String id;
    private String goodsName;
    private String goodsSpec;
    /**
     * Whole cents, so 1250 is 12.50.
     */
    private int goodsSellPrice;
    private String goodsImg;

    public String getId() {
        return id;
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

    public String getGoodsImg() {
        return goodsImg;
    }
}
