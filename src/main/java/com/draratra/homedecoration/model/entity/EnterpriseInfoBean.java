/*
 * Describes one decoration company as shown in the mall: its name, id, nid, nickname and phone,
 * its collect count, and two images. Every field is a String with a plain getter and setter and no
 * checks, so an unset value reads back as null.
 */
package com.draratra.homedecoration.model.entity;

public class EnterpriseInfoBean {
    private String nickname;
    private String img;    //商城简介显示的图片
    /**
     * Stored as text, so updating it after a collect means parsing first; for example "12" becomes
     * 12, then is written back as "13".
     */
    private String collectNum; //收藏量
    private String id; //装饰公司id
    private String companies; //装饰公司名称
    private String nid;
    private String phone;
    /**
     * The list image is kept apart from img, so the list and the intro page can show different
     * pictures, and either one may be null on its own.
     */
    private String logo; //商城列表显示的图片

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCompanies() {
        return companies;
    }

    public void setCompanies(String companies) {
        this.companies = companies;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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
}
