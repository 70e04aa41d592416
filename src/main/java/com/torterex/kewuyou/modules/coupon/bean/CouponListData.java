/*
 * Holds a parsed coupon-list reply and lets one coupon travel between screens. The outer class
 * only carries fields with getters and setters. CouponlistBean adds Parcelable: writeToParcel
 * writes its ten strings in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.torterex.kewuyou.modules.coupon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response with the error code, message, alert text and a list of auto-grant coupons.
 */
public class CouponListData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<CouponlistBean> couponlist;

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

    public List<CouponlistBean> getCouponlist() {
        return couponlist;
    }

    public void setCouponlist(List<CouponlistBean> couponlist) {
        this.couponlist = couponlist;
    }

    /**
     * One coupon: id, name, face value, order amount needed to receive it, amount needed to use
     * it, validity in days, how many were used, total, times granted and the per-person limit. All
     * amounts are strings that parse as numbers. Passed to the edit screen as a parcelable extra.
     */
    public static class CouponlistBean implements Parcelable {
        private String id;
        private String name;
        private String price;
        private String price_limit;
        private String use_limit;
        private String validtime;
        private String used;
        private String total;
        private String grant;
        private String grant_limit;

        /**
         * Public no-argument constructor for building a bean field by field. It has to be declared
         * because declaring the Parcel constructor removes Java's implicit default one.
         */
        public CouponlistBean() {
        }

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_limit() {
            return price_limit;
        }

        public void setPrice_limit(String price_limit) {
            this.price_limit = price_limit;
        }

        public String getUse_limit() {
            return use_limit;
        }

        public void setUse_limit(String use_limit) {
            this.use_limit = use_limit;
        }

        public String getValidtime() {
            return validtime;
        }

        public void setValidtime(String validtime) {
            this.validtime = validtime;
        }

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getGrant() {
            return grant;
        }

        public void setGrant(String grant) {
            this.grant = grant;
        }

        public String getGrant_limit() {
            return grant_limit;
        }

        public void setGrant_limit(String grant_limit) {
            this.grant_limit = grant_limit;
        }

        @Override
        public int describeContents() {
            // 0 because the bean holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the ten fields in declaration order, and the Parcel constructor must read
            // them in exactly this order. A new field therefore needs the same position in both
            // places. Null strings are written as null and read back as null.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.price);
            dest.writeString(this.price_limit);
            dest.writeString(this.use_limit);
            dest.writeString(this.validtime);
            dest.writeString(this.used);
            dest.writeString(this.total);
            dest.writeString(this.grant);
            dest.writeString(this.grant_limit);
        }

        protected CouponlistBean(Parcel in) {
            // Mirrors writeToParcel: id, name, price, price_limit, use_limit, validtime, used,
            // total, grant, grant_limit. Any other order shifts values into the wrong fields; for
            // example, swapping the two limit reads would put price_limit's value into use_limit.
            this.id = in.readString();
            this.name = in.readString();
            this.price = in.readString();
            this.price_limit = in.readString();
            this.use_limit = in.readString();
            this.validtime = in.readString();
            this.used = in.readString();
            this.total = in.readString();
            this.grant = in.readString();
            this.grant_limit = in.readString();
        }

        /**
         * Android finds this field by name to rebuild the bean from an intent extra, so it must
         * stay public static final and be named CREATOR.
         */
        public static final Creator<CouponlistBean> CREATOR = new Creator<CouponlistBean>() {
            @Override
            public CouponlistBean createFromParcel(Parcel source) {
                return new CouponlistBean(source);
            }

            @Override
            public CouponlistBean[] newArray(int size) {
                // Only allocates the array; its slots start as null and are filled by the caller.
                return new CouponlistBean[size];
            }
        };
    }
}
