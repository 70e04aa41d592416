package com.torterex.kewuyou.modules.loginAndReg.info;

/**
 * Response of a login: error code (11 not registered, 20 no shop yet, 22 limited), message, alert
 * text, the account's phone and wallet balance, and the current shop, from which the stored
 * account is made.
 */
public class LoginResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private String tel;
    private String wallet;
    private ShopBean shop;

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

    public String getTel() {
        return tel;
    }

    public String getWallet() {
        return wallet;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * The current shop: name, avatar URL, shop type (e.g. 服务) and the user's authority there (店主
     * or 员工).
     */
    public static class ShopBean {
        private String name;
        private String pic_url;
        private String type;
        private String authority_type;

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getType() {
            return type;
        }

        public String getAuthority_type() {
            return authority_type;
        }
    }
}
