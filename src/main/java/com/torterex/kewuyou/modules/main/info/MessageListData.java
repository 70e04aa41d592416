/*
 * Carries the inbox response as plain strings plus a list of conversation rows. The top level has
 * setters only for errcode, errmsg and alert, and the list is read-only. Each row has no setters,
 * so its fields are filled either through the no-argument constructor by whatever builds it, or by
 * the Parcel constructor when a row is passed between screens.
 */
package com.torterex.kewuyou.modules.main.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of the message inbox: error code, message, alert text and one page of conversations,
 * one per customer.
 */
public class MessageListData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<MessagelistBean> messagelist;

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

    public List<MessagelistBean> getMessagelist() {
        return messagelist;
    }

    /**
     * One conversation: the customer (id, name, avatar), the latest message text and its time.
     * Parcelable because a tapped row is handed to the conversation screen.
     */
    public static class MessagelistBean implements Parcelable {
        private String customer_id;
        private String name;
        private String pic_url;
        private String content;
        private String create_time;

        /**
         * Declared alongside the Parcel constructor, since declaring that one removes the implicit
         * default; a row made here starts with all five fields null.
         */
        public MessagelistBean() {
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        /**
         * Returns 0 because a row holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the five strings in a fixed order that the Parcel constructor reads back one for
         * one. A field added here must be added at the same place there, or every later field is
         * read into the wrong slot; null strings come back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.customer_id);
            dest.writeString(this.name);
            dest.writeString(this.pic_url);
            dest.writeString(this.content);
            dest.writeString(this.create_time);
        }

        protected MessagelistBean(Parcel in) {
            this.customer_id = in.readString();
            this.name = in.readString();
            this.pic_url = in.readString();
            this.content = in.readString();
            this.create_time = in.readString();
        }

        /**
         * Lets Android rebuild rows from a Parcel; newArray returns a typed array of the given
         * size with null slots.
         */
        public static final Creator<MessagelistBean> CREATOR = new Creator<MessagelistBean>() {
            @Override
            public MessagelistBean createFromParcel(Parcel source) {
                return new MessagelistBean(source);
            }

            @Override
            public MessagelistBean[] newArray(int size) {
                return new MessagelistBean[size];
            }
        };
    }
}
