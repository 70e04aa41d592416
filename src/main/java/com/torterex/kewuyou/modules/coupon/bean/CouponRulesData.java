/*
 * Holds a parsed reply listing rule types. The outer class carries errcode, errmsg, alert and the
 * list, and each ListBean holds just an id and a title with plain getters and setters. Unlike the
 * coupon bean, it has no parcel support, so it is not passed between screens as an extra.
 */
package com.torterex.kewuyou.modules.coupon.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and the grant rules a coupon can use.
 */
public class CouponRulesData {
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
     * One rule type: its id and title.
     */
    public static class ListBean {
        /**
         * Same two fields as CouponRule but a separate type; nothing here converts between the
         * two.
         */
        private String id;
        private String title;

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
    }
}
