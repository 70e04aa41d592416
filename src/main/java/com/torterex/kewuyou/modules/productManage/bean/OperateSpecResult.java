package com.torterex.kewuyou.modules.productManage.bean;

/**
 * Response to adding or editing a spec: error code, message, alert text and the spec as saved.
 */
public class OperateSpecResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private ProductSpecListData.ListBean info;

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

    public ProductSpecListData.ListBean getInfo() {
        return info;
    }

    public void setInfo(ProductSpecListData.ListBean info) {
        this.info = info;
    }
}
