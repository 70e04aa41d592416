package com.torterex.kewuyou.modules.productManage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response with the error code, message, alert text and the product categories.
 */
public class ProductCateData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<CatelistBean> catelist;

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

    public List<CatelistBean> getCatelist() {
        return catelist;
    }

    public void setCatelist(List<CatelistBean> catelist) {
        this.catelist = catelist;
    }

    /**
     * A category id and name, parcelled as two strings.
     */
    public static class CatelistBean implements Parcelable {
        private String id;
        private String name;

        public CatelistBean() {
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
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        protected CatelistBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Creator<CatelistBean> CREATOR = new Creator<CatelistBean>() {
            @Override
            public CatelistBean createFromParcel(Parcel source) {
                return new CatelistBean(source);
            }

            @Override
            public CatelistBean[] newArray(int size) {
                return new CatelistBean[size];
            }
        };
    }
}
