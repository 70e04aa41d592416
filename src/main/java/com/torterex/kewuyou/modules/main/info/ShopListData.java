package com.torterex.kewuyou.modules.main.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of the shop list: error code, message, alert text and the account's shops.
 */
public class ShopListData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<ShoplistBean> shoplist;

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

    public List<ShoplistBean> getShoplist() {
        return shoplist;
    }

    /**
     * One shop: id, title, subtitle, avatar URL and whether it is the current shop ("1").
     * Parcelable because a newly registered shop comes back in a result intent.
     */
    public static class ShoplistBean implements Parcelable {
        private String id;
        private String title;
        private String subtitle;
        private String pic_url;
        private String current;

        public ShoplistBean() {
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getCurrent() {
            return current;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.pic_url);
            dest.writeString(this.current);
        }

        protected ShoplistBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.subtitle = in.readString();
            this.pic_url = in.readString();
            this.current = in.readString();
        }

        public static final Creator<ShoplistBean> CREATOR = new Creator<ShoplistBean>() {
            @Override
            public ShoplistBean createFromParcel(Parcel source) {
                return new ShoplistBean(source);
            }

            @Override
            public ShoplistBean[] newArray(int size) {
                return new ShoplistBean[size];
            }
        };
    }
}
