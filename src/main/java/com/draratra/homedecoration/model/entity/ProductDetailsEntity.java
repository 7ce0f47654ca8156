/*
 * Plain data holder for one product's details. Every field is a String except imgs, which is a
 * list of strings. Each getter returns exactly what the matching setter last stored, or null if
 * that setter was never called. No field is parsed or validated, so values such as com_prices and
 * iscollect stay as text, and any conversion is up to the caller.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

public class ProductDetailsEntity {

    private String coi_sid;
    private String com_commodity;
    private String com_id;
    private String com_introduce;
    private String com_prices;
    private String img;
    /**
     * Kept as a String rather than a boolean, so callers must compare it as text; this class
     * defines no fixed set of allowed values.
     */
    private String iscollect;
    private String nickname;
    private String nid;
    private String phone;
    private String type;
    /**
     * setImgs stores the caller's list reference without copying it, so later changes to that list
     * show through getImgs. getImgs returns null until a list is set.
     */
    private List<String> imgs;

    public String getCoi_sid() {
        return coi_sid;
    }

    public void setCoi_sid(String coi_sid) {
        this.coi_sid = coi_sid;
    }

    public String getCom_commodity() {
        return com_commodity;
    }

    public void setCom_commodity(String com_commodity) {
        this.com_commodity = com_commodity;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCom_introduce() {
        return com_introduce;
    }

    public void setCom_introduce(String com_introduce) {
        this.com_introduce = com_introduce;
    }

    public String getCom_prices() {
        return com_prices;
    }

    public void setCom_prices(String com_prices) {
        this.com_prices = com_prices;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
