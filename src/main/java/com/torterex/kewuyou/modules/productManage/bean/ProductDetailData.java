package com.torterex.kewuyou.modules.productManage.bean;

/**
 * Response with the error code, message, alert text and the full product.
 */
public class ProductDetailData {
    private String errcode;
    private String errmsg;
    private String alert;
    private Product product;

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

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
