package com.torterex.kewuyou.modules.customer.bean;

import com.torterex.kewuyou.modules.tag.bean.Tag;

import java.util.List;

/**
 * Response of setting a customer's tags: error code, message, alert text and the customer's tags
 * now.
 */
public class CusBindTagResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<Tag> taglist;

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

    public List<Tag> getTaglist() {
        return taglist;
    }
}
