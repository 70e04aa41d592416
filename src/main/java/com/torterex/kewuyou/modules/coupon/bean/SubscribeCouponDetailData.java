/*
 * Holds the follow-the-shop coupon setup as nested plain objects: the response wraps one
 * SubscribeBean, which wraps the coupon and the QR code. Every value, counts included, is a
 * String, so readers parse numbers themselves. Nothing here fills defaults, so a nested object
 * that was never set stays null.
 */
package com.torterex.kewuyou.modules.coupon.bean;

/**
 * Response of the follow-the-shop coupon setup: error code, message, alert text and the setup.
 * subscribe is null while no coupon is set.
 */
public class SubscribeCouponDetailData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * The getters below do no null checks, so a caller must check subscribe before reading coupon,
     * qr or the counts.
     */
    private SubscribeBean subscribe;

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

    public SubscribeBean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(SubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * The coupon given, the follow QR code, coupons left, how many followers received one, and the
     * switch status ("开启" when on).
     */
    public static class SubscribeBean {
        /**
         * Null when the setup carries no coupon; the field starts unset and nothing assigns a
         * default.
         */
        private CouponBean coupon;
        private QrBean qr;
        /**
         * Count of coupons left, held as text; parse it to a number before comparing or adding.
         */
        private String stock_sum;
        /**
         * Number of followers who received the coupon, also held as text.
         */
        private String subscribe_num;
        private String status;

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public QrBean getQr() {
            return qr;
        }

        public void setQr(QrBean qr) {
            this.qr = qr;
        }

        public String getStock_sum() {
            return stock_sum;
        }

        public void setStock_sum(String stock_sum) {
            this.stock_sum = stock_sum;
        }

        public String getSubscribe_num() {
            return subscribe_num;
        }

        public void setSubscribe_num(String subscribe_num) {
            this.subscribe_num = subscribe_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Face value, name and validity in days of the coupon.
         */
        public static class CouponBean {
            private String price;
            private String name;
            /**
             * A number of days as text; no end date is computed from it here.
             */
            private String validtime;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValidtime() {
                return validtime;
            }

            public void setValidtime(String validtime) {
                this.validtime = validtime;
            }
        }

        /**
         * The QR picture URL (ticket) and its expiry date ("yyyy-MM-dd").
         */
        public static class QrBean {
            /**
             * A URL, not image data; it must be loaded before the QR picture can be shown.
             */
            private String ticket;
            /**
             * Kept as the date string; expiry is not checked in this class, so comparing it with
             * today is up to the caller.
             */
            private String overdue_time;

            public String getTicket() {
                return ticket;
            }

            public void setTicket(String ticket) {
                this.ticket = ticket;
            }

            public String getOverdue_time() {
                return overdue_time;
            }

            public void setOverdue_time(String overdue_time) {
                this.overdue_time = overdue_time;
            }
        }
    }
}
