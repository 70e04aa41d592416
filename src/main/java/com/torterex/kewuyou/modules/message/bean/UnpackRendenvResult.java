/*
 * Carries the server's answer to opening a red envelope; the envelope part is Parcelable, so it
 * can be put into an Intent. The outer object is only parsed and read. RedenvelopBean writes its
 * seven strings in one fixed order and reads them back in that same order.
 */
package com.torterex.kewuyou.modules.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response of opening a red envelope: error code, message, alert text and the envelope.
 */
public class UnpackRendenvResult {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * Null when the response has no envelope; the conversation screen then shows no detail.
     */
    private RedenvelopBean redenvelop;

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

    public RedenvelopBean getRedenvelop() {
        return redenvelop;
    }

    /**
     * The envelope: id, title, greeting, amount, status, sender avatar URL and direction (op,
     * "tocustomer" when the shop sent it). Parcelable because the detail screen receives it in an
     * intent.
     */
    public static class RedenvelopBean implements Parcelable {
        private String id;
        private String title;
        private String content;
        private String price;
        /**
         * The conversation screen copies this text into the message row's price field when it is
         * not empty.
         */
        private String status;
        private String pic_url;
        private String op;

        /**
         * Fields start null until parsing or unparceling fills them.
         */
        public RedenvelopBean() {
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getOp() {
            return op;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.price);
            dest.writeString(this.status);
            dest.writeString(this.pic_url);
            dest.writeString(this.op);
        }

        /**
         * Used only through CREATOR when the envelope is taken out of a Parcel.
         */
        protected RedenvelopBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.content = in.readString();
            this.price = in.readString();
            this.status = in.readString();
            this.pic_url = in.readString();
            this.op = in.readString();
        }

        /**
         * Android finds this field by the name CREATOR to rebuild the envelope, for example from
         * the detail screen's intent extra.
         */
        public static final Creator<RedenvelopBean> CREATOR = new Creator<RedenvelopBean>() {
            @Override
            public RedenvelopBean createFromParcel(Parcel source) {
                return new RedenvelopBean(source);
            }

            @Override
            public RedenvelopBean[] newArray(int size) {
                return new RedenvelopBean[size];
            }
        };
    }
}
