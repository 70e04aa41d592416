/*
 * Plain holder for the bound-card list and its status strings. Fields start null, and setters
 * store values unchanged.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and the bound bank cards.
 */
public class BankCardListData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * getList returns this stored reference, not a copy, so changes to the returned list show up
     * here.
     */
    private List<BankCard> list;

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

    public List<BankCard> getList() {
        return list;
    }

    public void setList(List<BankCard> list) {
        this.list = list;
    }
}
