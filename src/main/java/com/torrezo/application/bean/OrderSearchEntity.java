/*
 * Read-only goods-line record filled by Gson from the submit and order-goods answers. OrderAdapter
 * multiplies goodsSellPrice by goodsCount to get its total.
 */
package com.torrezo.application.bean;

import java.io.Serializable;

/**
 * One goods line of an order; orderPrisonerId is the order's id. Passed in Intents, so it is Serializable.
 */
public class OrderSearchEntity implements Serializable {
    /**
     * The line's own id; the order's id is orderPrisonerId and the goods item's id is goodsId.
     */
    private String id;
    private String orderPrisonerId;
    private String goodsId;
    private String goodsName;
    private String goodsImg;
    private int goodsSellPrice;
    private int goodsCount;
    private String goodsType;
    /**
     * Kept as the text the server sent; it is not parsed into a date here.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public String getOrderPrisonerId() {
        return orderPrisonerId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public int getGoodsSellPrice() {
        return goodsSellPrice;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
