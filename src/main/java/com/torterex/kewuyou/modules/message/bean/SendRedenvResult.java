package com.torterex.kewuyou.modules.message.bean;

/**
 * Response of sending a red envelope: error code, message, alert text and the message as stored.
 */
public class SendRedenvResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private CustomerMessageListData.ListBean detail;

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

    public CustomerMessageListData.ListBean getDetail() {
        return detail;
    }
}
