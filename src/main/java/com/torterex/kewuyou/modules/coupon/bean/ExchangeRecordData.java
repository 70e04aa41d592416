/*
 * Carries one page of coupon exchange records as plain fields with getters and setters. list keeps
 * the rows in the order they were set, and each row holds its values as text for the screen to
 * show or parse.
 */
package com.torterex.kewuyou.modules.coupon.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and one page of coupon exchange records.
 */
public class ExchangeRecordData {
    private String errcode;
    private String errmsg;
    private String alert;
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
     * One record: coupon name, face value and when it was taken.
     */
    public static class ListBean {
        private String name;
        /**
         * The face value stays a String; no number parsing or currency handling happens in this
         * class.
         */
        private String price;
        /**
         * Kept as the raw text that was set; its date or time format is not checked here.
         */
        private String create_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
