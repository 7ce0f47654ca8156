/*
 * Seventeen String fields and two lists of strings, each with a getter that returns exactly what
 * its setter last stored, or null if it was never set. Nothing is parsed, checked or copied.
 * Numeric-looking values and flags stay as text, and the list setters keep the caller's own
 * reference.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

/**
 * 店铺Bean
 */
public class StoreintrEntity {

    private String nid;
    private String us_id;
    private String us_proper;
    private String us_img;
    private String us_number;
    private String us_companies;
    private String us_introduction;
    private String us_delivery;
    private String us_cities;
    private String img;
    private String us_payment;
    /**
     * goodsNum and collectNum are Strings, so callers that need a count must parse them and handle
     * null or non-numeric text themselves.
     */
    private String goodsNum;
    private String good;
    private String nickname;
    private String collectNum;
    /**
     * Text flag, not a boolean; this class sets no allowed values.
     */
    private String iscollect;
    /**
     * Held as raw text; no date parsing or format is enforced here.
     */
    private String time;
    /**
     * Both list fields are null until their setters run, so a caller may need to tell an empty
     * list apart from a missing one.
     */
    private List<String> us_licencess;
    private List<String> us_works;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getUs_id() {
        return us_id;
    }

    public void setUs_id(String us_id) {
        this.us_id = us_id;
    }

    public String getUs_proper() {
        return us_proper;
    }

    public void setUs_proper(String us_proper) {
        this.us_proper = us_proper;
    }

    public String getUs_img() {
        return us_img;
    }

    public void setUs_img(String us_img) {
        this.us_img = us_img;
    }

    public String getUs_number() {
        return us_number;
    }

    public void setUs_number(String us_number) {
        this.us_number = us_number;
    }

    public String getUs_companies() {
        return us_companies;
    }

    public void setUs_companies(String us_companies) {
        this.us_companies = us_companies;
    }

    public String getUs_introduction() {
        return us_introduction;
    }

    public void setUs_introduction(String us_introduction) {
        this.us_introduction = us_introduction;
    }

    public String getUs_delivery() {
        return us_delivery;
    }

    public void setUs_delivery(String us_delivery) {
        this.us_delivery = us_delivery;
    }

    public String getUs_cities() {
        return us_cities;
    }

    public void setUs_cities(String us_cities) {
        this.us_cities = us_cities;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUs_payment() {
        return us_payment;
    }

    public void setUs_payment(String us_payment) {
        this.us_payment = us_payment;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getUs_licencess() {
        return us_licencess;
    }

    /**
     * Keeps the caller's list itself, so adding to that list later also changes what
     * getUs_licencess returns.
     */
    public void setUs_licencess(List<String> us_licencess) {
        this.us_licencess = us_licencess;
    }

    public List<String> getUs_works() {
        return us_works;
    }

    /**
     * Stores the list by reference, the same way setUs_licencess does.
     */
    public void setUs_works(List<String> us_works) {
        this.us_works = us_works;
    }
}
