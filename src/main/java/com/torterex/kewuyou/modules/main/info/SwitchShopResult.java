package com.torterex.kewuyou.modules.main.info;

/**
 * Response of a shop switch: error code, message, alert text and the shop now current.
 */
public class SwitchShopResult {
    private String errcode;
    private String errmsg;
    private String alert;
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

    public ShopBean getShop() {
        return shop;
    }

    /**
     * The shop switched to: name, avatar URL and the user's authority there (店主 or 员工).
     */
    public static class ShopBean {
        private String name;
        private String pic_url;
        private String authority_type;

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getAuthority_type() {
            return authority_type;
        }
    }
}
