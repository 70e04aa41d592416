package com.torterex.kewuyou.modules.loginAndReg.info;

import com.torterex.kewuyou.modules.main.info.ShopListData;

/**
 * Response of a shop registration: error code (also "UNCODE"/"CODEERR" when a referral code is
 * wanted), message, alert text and, in info, the new shop as a row of the shop list.
 */
public class ShopRegResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private ShopListData.ShoplistBean info;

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

    public ShopListData.ShoplistBean getInfo() {
        return info;
    }

    public void setInfo(ShopListData.ShoplistBean info) {
        this.info = info;
    }
}
