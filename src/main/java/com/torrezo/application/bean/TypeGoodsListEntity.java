/*
 * Holds one page of typed goods entries together with a text flag that tells whether a further
 * page follows.
 */
package com.torrezo.application.bean;

import java.util.List;

public class TypeGoodsListEntity {
   /**
    * Stored and returned as a String exactly as it was set; no parsing happens here.
    */
   private   String  hasNextPage ;
   private List<TypeGoodsEntity> typeGoodsEntities;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<TypeGoodsEntity> getTypeGoodsEntities() {
        return typeGoodsEntities;
    }

    public void setTypeGoodsEntities(List<TypeGoodsEntity> typeGoodsEntities) {
        this.typeGoodsEntities = typeGoodsEntities;
    }
}
