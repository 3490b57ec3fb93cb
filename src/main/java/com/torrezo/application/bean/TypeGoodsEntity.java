/*
 * Read-only goods-type record filled by Gson by field name; fields absent from the JSON stay null
 * or 0.
 */
package com.torrezo.application.bean;

/**
 * A goods type and how many goods it holds.
 */
public class TypeGoodsEntity {
    private String id;
    private String typeName;
    private int count;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getCount() {
        return count;
    }
}
