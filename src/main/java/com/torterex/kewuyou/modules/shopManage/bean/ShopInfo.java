/*
 * Holds the shop data response: status fields, the editable shop data in ShopBean and the sharing
 * data in ShareBean. Neither nested class is Parcelable, so they cannot be put into an Intent as
 * they are. Every field is reached through a plain getter and setter with no checks, and list
 * getters hand out the stored list itself.
 */
package com.torterex.kewuyou.modules.shopManage.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text, the shop's editable data and its share block.
 * share is null when the server sends none, which keeps sharing disabled.
 */
public class ShopInfo {
    /**
     * The error code is kept as a String and never parsed here.
     */
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * Null when no shop data was set; callers have to check before reading it.
     */
    private ShopBean shop;
    /**
     * Read by callers through getShare.
     */
    private ShareBean share;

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

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * The shop's name, avatar, contact, phone, QQ, working hours, delivery prices (strings that
     * parse as numbers), description, pictures and QR picture.
     */
    public static class ShopBean {
        /**
         * Every field starts null until it is set, and the setters store any value, empty strings
         * included.
         */
        private String shop_name;
        private String pic_url;
        private String contact_name;
        private String tel;
        private String qq;
        private String worktime;
        /**
         * The delivery fee is kept as text; any numeric use has to parse it.
         */
        private String delivery_price;
        /**
         * The order total at which delivery becomes free, also kept as text.
         */
        private String delivery_free_price;
        /**
         * Kept as text like the other two delivery amounts.
         */
        private String delivery_limit;
        private String description;
        /**
         * The getter returns this same list, so a caller that adds or removes pictures changes
         * this bean.
         */
        private List<String> pic_urls;
        /**
         * The QR picture is held apart from the pic_url avatar and the pic_urls gallery.
         */
        private String qr_pic_url;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public String getDelivery_price() {
            return delivery_price;
        }

        public void setDelivery_price(String delivery_price) {
            this.delivery_price = delivery_price;
        }

        public String getDelivery_free_price() {
            return delivery_free_price;
        }

        public void setDelivery_free_price(String delivery_free_price) {
            this.delivery_free_price = delivery_free_price;
        }

        public String getDelivery_limit() {
            return delivery_limit;
        }

        public void setDelivery_limit(String delivery_limit) {
            this.delivery_limit = delivery_limit;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getPic_urls() {
            return pic_urls;
        }

        public void setPic_urls(List<String> pic_urls) {
            this.pic_urls = pic_urls;
        }

        public String getQr_pic_url() {
            return qr_pic_url;
        }

        public void setQr_pic_url(String qr_pic_url) {
            this.qr_pic_url = qr_pic_url;
        }
    }

    /**
     * Title, picture, description and link used to share the shop.
     */
    public static class ShareBean {
        /**
         * All four values are plain strings, stored without checks.
         */
        private String title;
        private String pic_url;
        private String desc;
        /**
         * The link is kept as text and never parsed here.
         */
        private String link_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
