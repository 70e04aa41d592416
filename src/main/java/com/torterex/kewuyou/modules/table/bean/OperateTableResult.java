package com.torterex.kewuyou.modules.table.bean;

/**
 * Response of a table add, rename or QR binding: error code, message, alert text and the table as
 * saved.
 */
public class OperateTableResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private Table info;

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

    public Table getInfo() {
        return info;
    }
}
