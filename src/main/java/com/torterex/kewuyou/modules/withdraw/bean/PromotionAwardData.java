/*
 * Holds the referral award page: summary values at the top level and a list of referral records.
 * All values are plain strings with no checks, and unset fields are null.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

import java.util.List;

/**
 * Response of the referral award page: error code, message, alert text, the award per referral,
 * the total earned, the link to share and the referral records.
 */
public class PromotionAwardData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * The per-referral award sits at the top level. Each record also carries its own price.
     */
    private String prize;
    private String total;
    /**
     * Stored as received. The bean neither builds nor checks the URL, so a null or empty value has
     * to be handled before it is shared.
     */
    private String link_url;
    /**
     * getList returns this stored reference, and it is null until set.
     */
    private List<ListBean> list;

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

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One referral: the referred phone number, the award, its status and when it was made.
     */
    public static class ListBean {
        /**
         * Stored as given. The bean applies no masking or formatting.
         */
        private String tel;
        private String price;
        /**
         * Raw text. This bean defines no set of allowed values.
         */
        private String status;
        private String create_time;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
