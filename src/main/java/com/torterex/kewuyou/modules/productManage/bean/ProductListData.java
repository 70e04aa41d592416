package com.torterex.kewuyou.modules.productManage.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and one page of products.
 */
public class ProductListData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<Product> prolist;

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

    public List<Product> getProlist() {
        return prolist;
    }

    public void setProlist(List<Product> prolist) {
        this.prolist = prolist;
    }
}
