/*
 * Holds the reply of the offer list request. The status fields have setters, while the offers are
 * only read through getList.
 */
package com.torterex.kewuyou.modules.recharge.bean;

import java.util.List;

/**
 * Response of the card offer list: error code, message, alert text and the offers.
 */
public class MemberCardListData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * Null when the reply sets no list, so callers check it before they iterate.
     */
    private List<MemberCard> list;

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

    public List<MemberCard> getList() {
        return list;
    }
}
