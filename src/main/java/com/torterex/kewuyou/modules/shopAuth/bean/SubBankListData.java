/*
 * Holds the sub-branch list response: error code, message, alert text and the sub-branches of one
 * bank. Its BanksBean has the same shape as ShopAuthInfo.BanksBean but is a separate type with its
 * own CREATOR, so a Parcel written by one class cannot be read as the other.
 */
package com.torterex.kewuyou.modules.shopAuth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response with the error code, message, alert text and the sub-branches of a bank in a city.
 */
public class SubBankListData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * The getter returns this same list, not a copy.
     */
    private List<BanksBean> banks;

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

    public List<BanksBean> getBanks() {
        return banks;
    }

    public void setBanks(List<BanksBean> banks) {
        this.banks = banks;
    }

    /**
     * One sub-branch: name and number (cnaps code). Returned to the caller as a parcelable extra.
     */
    public static class BanksBean implements Parcelable {
        private String name;
        private String no;

        public BanksBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name and then no; the Parcel constructor reads them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.no);
        }

        /**
         * If this order changes, the write order above has to change with it, or name and no come
         * back swapped.
         */
        protected BanksBean(Parcel in) {
            this.name = in.readString();
            this.no = in.readString();
        }

        /**
         * The CREATOR that rebuilds this class, not ShopAuthInfo.BanksBean, from a Parcel.
         */
        public static final Creator<BanksBean> CREATOR = new Creator<BanksBean>() {
            @Override
            public BanksBean createFromParcel(Parcel source) {
                return new BanksBean(source);
            }

            @Override
            public BanksBean[] newArray(int size) {
                return new BanksBean[size];
            }
        };
    }
}
