/*
 * Wraps the promotion list response: errcode, errmsg and alert strings beside a list of Promotion
 * beans, with only getters and setters and no checks or defaults.
 */
package com.torterex.kewuyou.modules.promotion.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and the shop's promotions.
 */
public class PromotionListData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * Stays null when not set; no empty list is substituted.
     */
    private List<Promotion> list;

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

    public List<Promotion> getList() {
        return list;
    }

    public void setList(List<Promotion> list) {
        this.list = list;
    }
}
