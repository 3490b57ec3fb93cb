/*
 * Unlike the other beans it has setters, so code can build and change it, such as raising count as
 * the same item is added again.
 */
package com.torrezo.application.bean;

import java.io.Serializable;

/**
 * A goods item in the cart with its count. Passed in Intents, so it is Serializable.
 */
public class SelectGoodsEntity implements Serializable {
    private String id;
    private String name;
    private int price;
    /**
     * Any int is accepted here; setCount does not check against 0 or negatives.
     */
    private int count;
    private String goodsImg;
    /**
     * Copied as text; it is not checked against the goods types.
     */
    private String goodsType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
