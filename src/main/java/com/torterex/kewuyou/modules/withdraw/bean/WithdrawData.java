/*
 * Holds the withdraw page's reply as plain String fields with getters and setters, with the
 * withdraw ways as a list of nested ListBean entries. ListBean implements Parcelable so that one
 * way can travel in an Intent or Bundle. Its writeToParcel and Parcel constructor must handle the
 * same fields in the same order, and CREATOR is the factory Android uses to rebuild it.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of the withdraw page: error code, message, alert text, the withdrawable amount, the
 * foot note and the withdraw ways.
 */
public class WithdrawData {
    private String errcode;
    private String errmsg;
    private String alert;
    private String amount;
    private String foot;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFoot() {
        return foot;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One withdraw way: id, title and subtitle. Returned from the way picker as a parcelable extra
     * and cached as the last choice.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String title;
        private String subtitle;

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this empty one keeps it possible to build a bean and fill it through the setters.
         */
        public ListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        @Override
        public int describeContents() {
            // 0 means the flattened form holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The three strings are written in the order the Parcel constructor reads them back.
            // Reordering one side without the other swaps the values on the receiving end. A null
            // string survives the round trip as null.
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
        }

        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.subtitle = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name when it unparcels a ListBean.
         * Without it, reading the extra fails with a BadParcelableException.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, for a parcel that holds an
                // array of ListBean.
                return new ListBean[size];
            }
        };
    }
}
