package com.torterex.kewuyou.modules.coupon.bean;

/**
 * Response of the first-order coupon setup: error code, message, alert text and the setup in list.
 */
public class DinnerCouponDetail {
    private String errcode;
    private String errmsg;
    private String alert;
    private ListBean list;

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

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * The chosen coupon (null when none is set), the switch status ("开启" when on), and the poster
     * and roll-up banner image URLs.
     */
    public static class ListBean {
        private CouponBean coupon;
        private String status;
        private String posterUrl;
        private String ylbUrl;

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public String getYlbUrl() {
            return ylbUrl;
        }

        public void setYlbUrl(String ylbUrl) {
            this.ylbUrl = ylbUrl;
        }

        /**
         * Id and name of the coupon given with the first order.
         */
        public static class CouponBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
