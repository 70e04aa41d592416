package com.torterex.kewuyou.modules.message.bean;

/**
 * Response of sending a text message: error code, message, alert text and the message as stored.
 */
public class SendTextResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private CustomerMessageListData.ListBean list;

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

    public CustomerMessageListData.ListBean getList() {
        return list;
    }
}
