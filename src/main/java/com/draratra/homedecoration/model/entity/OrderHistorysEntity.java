/*
 * Groups order history by company. Each instance carries the company's us_id and us_companies plus
 * a list of OrderGoodsEntity, one per goods line. Each line holds its picture, category list,
 * name, goods and order ids, order state, list and promotion price, quantity bought, and the
 * user's comment, all as text except the category list.
 */
package com.draratra.homedecoration.model.entity;

import java.util.List;

public class OrderHistorysEntity {

    private String us_id;
    private String us_companies;
    /**
     * Held by reference and null until it is set, so callers should check it before iterating.
     */
    private List<OrderGoodsEntity> order;//订单中的商品

    public String getUs_id() {
        return us_id;
    }

    public void setUs_id(String us_id) {
        this.us_id = us_id;
    }

    public String getUs_companies() {
        return us_companies;
    }

    public void setUs_companies(String us_companies) {
        this.us_companies = us_companies;
    }

    public List<OrderGoodsEntity> getOrder() {
        return order;
    }

    public void setOrder(List<OrderGoodsEntity> order) {
        this.order = order;
    }

    /**
     * A static nested class, so it can be created on its own as new
     * OrderHistorysEntity.OrderGoodsEntity() without an outer instance.
     */
    public static class OrderGoodsEntity{
        private String com_tup;//图片
        private List<String> or_attr; //商品分类
        private String name;//商品名称
        private String com_id; //商品编号
        private String or_id; //订单编号
        /**
         * The state is text, so any check on it compares strings; the allowed values are not
         * defined here.
         */
        private String or_state; //订单状态
        private String price; //原价
        private String pricenum;//促销价
        /**
         * The quantity is text, so a line total means parsing both values; for example price "25"
         * times or_num "3" gives 75.
         */
        private String or_num; //购买数量
        private String us_properties; //用户评论

        public String getCom_id() {
            return com_id;
        }

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public String getCom_tup() {
            return com_tup;
        }

        public void setCom_tup(String com_tup) {
            this.com_tup = com_tup;
        }

        public List<String> getOr_attr() {
            return or_attr;
        }

        public void setOr_attr(List<String> or_attr) {
            this.or_attr = or_attr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOr_id() {
            return or_id;
        }

        public void setOr_id(String or_id) {
            this.or_id = or_id;
        }

        public String getOr_state() {
            return or_state;
        }

        public void setOr_state(String or_state) {
            this.or_state = or_state;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPricenum() {
            return pricenum;
        }

        public void setPricenum(String pricenum) {
            this.pricenum = pricenum;
        }

        public String getOr_num() {
            return or_num;
        }

        public void setOr_num(String or_num) {
            this.or_num = or_num;
        }

        public String getUs_properties() {
            return us_properties;
        }

        public void setUs_properties(String us_properties) {
            this.us_properties = us_properties;
        }
    }
}
