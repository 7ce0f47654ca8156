/*
 * Plain holder of four String fields for one entry in StoreDetailsEntity's list; setters store
 * each value as given and getters return it, or null if it was never set.
 */
package com.draratra.homedecoration.model.entity;

public class StoreDetailsChildEntity {
    private String  fid;
    private String  id;
    private String  imgUrl;
    private String  storeName;

    public String getFid() {
        return fid;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStoreName() {
        return storeName;
    }


    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }


    @Override
    public String toString() {
        // Builds the text through the getters, so unset fields print as null; for example, id 7
        // and name X give id:7-------storename:X.
        return "id:"+getId()+"-------storename:"+getStoreName();
    }
}
