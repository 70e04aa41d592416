package com.torterex.kewuyou.modules.productManage.bean;

/**
 * Response to a product edit: error code, message, alert text and the product as saved.
 */
public class ProductEditResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private Product pro;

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

    public Product getPro() {
        return pro;
    }

    public void setPro(Product pro) {
        this.pro = pro;
    }
}
