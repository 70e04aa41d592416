package com.torterex.kewuyou.modules.tag.bean;

/**
 * Response of a tag creation: error code, message, alert text and the new tag.
 */
public class AddTagResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private Tag info;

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

    public Tag getInfo() {
        return info;
    }
}
