/*
 * Holds the industry list response as plain getters and setters, with one nested ListBean per
 * industry that can be written to a Parcel and rebuilt from one. The ListBean write and read paths
 * must stay in step: id goes first and name second on both sides, so reordering one side alone
 * would swap the two fields.
 */
package com.torterex.kewuyou.modules.loginAndReg.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of the industry list: error code, message, alert text and the industries a shop can
 * be registered under.
 */
public class IndustryListData {
    private String errcode;
    private String errmsg;
    private String alert;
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One industry, id and name. Parcelable because the picked one goes back in a result intent.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String name;

        /**
         * The empty constructor lets a ListBean be built and then filled through its setters; the
         * Parcel constructor below is used only by CREATOR.
         */
        public ListBean() {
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

        @Override
        public int describeContents() {
            // Returns 0 because a ListBean holds only two strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, id then name, is the order the Parcel constructor reads them back
            // in.
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        /**
         * Android looks up this public static final field by the name CREATOR to rebuild a
         * ListBean from a Parcel, so its name and modifiers must stay as they are.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null.
                return new ListBean[size];
            }
        };
    }
}
