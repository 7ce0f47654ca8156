/*
 * Plain holder that groups a name, an id and a list of StoreDetailsChildEntity entries into one
 * object.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

public class StoreDetailsEntity {
    private String commodityName;
    private String id;

    private List<StoreDetailsChildEntity> list;

    public String getCommodityName() {
        return commodityName;
    }

    public String getId() {
        return id;
    }

    public List<StoreDetailsChildEntity> getList() {
        return list;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the given list reference as is; getList returns null until this is called.
     */
    public void setList(List<StoreDetailsChildEntity> list) {
        this.list = list;
    }
}
