/*
 * Holds one page of statement entries. The outer object carries the status strings and the page,
 * and each ListBean is one entry. Every value, money and dates included, is kept as a string.
 * Callers must parse values before doing arithmetic. Nothing is checked, and unset fields are
 * null.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and one page of statement entries.
 */
public class DayStatementData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * Null until set. getList hands out this stored list itself, so the caller's changes show
     * here.
     */
    private List<ListBean> list;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry: id, title, type ("收入" or "支出"), amount, balance after it, its date
     * ("yyyy-MM-dd") and time, and that day's income.
     */
    public static class ListBean {
        private String id;
        private String title;
        /**
         * Compare it as text with equals. The setter accepts any string, not only the two listed
         * values.
         */
        private String type;
        private String price;
        private String amount;
        /**
         * Stays text in yyyy-MM-dd form. Because the parts are fixed width and zero padded,
         * comparing two such strings with compareTo orders them by date.
         */
        private String create_date;
        private String create_time;
        /**
         * Stored on each entry, not once per day. The bean does no grouping or summing.
         */
        private String money_today;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMoney_today() {
            return money_today;
        }

        public void setMoney_today(String money_today) {
            this.money_today = money_today;
        }
    }
}
