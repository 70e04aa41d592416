/*
 * Holds the banks a card can be bound to. The outer object is a plain holder. Each bank entry can
 * also be passed between Android components by writing it to a Parcel and rebuilding it from one.
 * Fields start null, and setters store values unchanged.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response with the error code, message, alert text and the banks a card can be bound to.
 */
public class BankListData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<BanklistBean> banklist;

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

    public List<BanklistBean> getBanklist() {
        return banklist;
    }

    public void setBanklist(List<BanklistBean> banklist) {
        this.banklist = banklist;
    }

    /**
     * One bank: id, name and logo URL. Returned to the add-card screen as a parcelable extra.
     */
    public static class BanklistBean implements Parcelable {
        private String id;
        private String name;
        private String logo;

        /**
         * Leaves all three fields null, so setters are needed before use.
         */
        public BanklistBean() {
        }

        /**
         * Sets only id and name. Logo stays null, and a null string is written to a parcel and
         * read back as null.
         */
        public BanklistBean(String id, String name) {
            this.id = id;
            this.name = name;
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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Returns 0 because the bean holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, name and logo in that order. The Parcel constructor reads them back in the
         * same order, so changing the order or adding a field in only one place shifts the values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.logo);
        }

        protected BanklistBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.logo = in.readString();
        }

        /**
         * Android calls createFromParcel to rebuild an entry, and it hands off to the Parcel
         * constructor. newArray returns an array of the requested size filled with nulls.
         */
        public static final Creator<BanklistBean> CREATOR = new Creator<BanklistBean>() {
            @Override
            public BanklistBean createFromParcel(Parcel source) {
                return new BanklistBean(source);
            }

            @Override
            public BanklistBean[] newArray(int size) {
                return new BanklistBean[size];
            }
        };
    }
}
