/*
 * Holds a product's fields as plain strings, with getters and setters that store and return values
 * unchanged: no method parses a number, checks a range or copies the picture list, so whoever
 * reads price or stock_sum must parse them and handle null or non-numeric text.
 */
package com.torterex.kewuyou.modules.productManage.bean;

import java.util.List;

/**
 * One product as the server lists and returns it: id, name, pictures, price, stock, unit,
 * category, shelf status ("0"/"1"), stock-keeping number, bar code and update time.
 * num is the quantity chosen locally when adding dishes to an order.
 */
public class Product {
    private String id;
    private String name;
    private String pic_url;
    private List<String> pic_urls;
    /**
     * Money and stock are kept as text; a value such as "12.50" stays exactly as given, with no
     * rounding.
     */
    private String price;
    private String cost_price;
    private String stock_sum;
    private String unit_name;
    private String description;
    private String cate_id;
    private String tag_name;
    private String status;
    private String pss_no;
    private String bar_code;
    private String update_time;
    /**
     * An int, so it reads 0 until setNum is called; it is the only field not held as a string.
     */
    private int num;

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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Returns the same list object held by the field, so changes made through it change this
     * product.
     */
    public List<String> getPic_urls() {
        return pic_urls;
    }

    /**
     * Stores the caller's list itself, not a copy; null is accepted.
     */
    public void setPic_urls(List<String> pic_urls) {
        this.pic_urls = pic_urls;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getStock_sum() {
        return stock_sum;
    }

    public void setStock_sum(String stock_sum) {
        this.stock_sum = stock_sum;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * No check is made here that the value is one of the two shelf states.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getPss_no() {
        return pss_no;
    }

    public void setPss_no(String pss_no) {
        this.pss_no = pss_no;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getNum() {
        return num;
    }

    /**
     * Any int is kept, zero and negative values included, since nothing here bounds the quantity.
     */
    public void setNum(int num) {
        this.num = num;
    }
}
