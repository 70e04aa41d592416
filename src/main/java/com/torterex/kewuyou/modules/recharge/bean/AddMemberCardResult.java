package com.torterex.kewuyou.modules.recharge.bean;

/**
 * Response of a card offer creation: error code, message, alert text and the new offer.
 */
public class AddMemberCardResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private MemberCard info;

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

    public MemberCard getInfo() {
        return info;
    }
}
