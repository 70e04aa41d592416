/*
 * Carries the order-list response as strings: the status fields, a list of order rows and two
 * takings totals, all read through getters. Each row can be sent to another screen in a Parcel.
 * Status is the one row field with a setter, so a screen holding a row can change the label
 * without rebuilding the row, and passing the row on again writes the new value.
 */
package com.torterex.kewuyou.modules.main.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of the order list: error code, message, alert text, one page of orders and the takings
 * of today and of this month.
 */
public class OrderListData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<OrderlistBean> orderlist;
    /**
     * Both totals stay as received strings; any number formatting or arithmetic is left to the
     * caller.
     */
    private String sum_today;
    private String sum_month;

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

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public String getSum_today() {
        return sum_today;
    }

    public String getSum_month() {
        return sum_month;
    }

    /**
     * One order row: id, order number, title, price, payment method label, whether a discount was
     * used ("Y"), creation day (yyyy-MM-dd) and time, the takings of that day and the status
     * label. Parcelable because detail screens receive it as an extra; the status is updated
     * there.
     */
    public static class OrderlistBean implements Parcelable {
        private String id;
        private String no;
        private String order_title;
        private String price;
        private String pay_method;
        private String has_discount;
        private String create_date;
        private String create_time;
        /**
         * The row's own copy of a day's takings, separate from the list-level sum_today.
         */
        private String sum_today;
        private String status;

        /**
         * Needed besides the Parcel constructor; a row made here has every field null until
         * filled.
         */
        public OrderlistBean() {
        }

        public String getId() {
            return id;
        }

        public String getNo() {
            return no;
        }

        public String getOrder_title() {
            return order_title;
        }

        public String getPrice() {
            return price;
        }

        public String getPay_method() {
            return pay_method;
        }

        public String getHas_discount() {
            return has_discount;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getSum_today() {
            return sum_today;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only mutator on a row; the change stays in this object and is not sent anywhere by
         * this class.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the ten fields in declaration order, and the Parcel constructor reads them back
         * in that same order. Inserting a field in only one of the two shifts every later value;
         * for example, status would be read into sum_today. Null strings survive the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.no);
            dest.writeString(this.order_title);
            dest.writeString(this.price);
            dest.writeString(this.pay_method);
            dest.writeString(this.has_discount);
            dest.writeString(this.create_date);
            dest.writeString(this.create_time);
            dest.writeString(this.sum_today);
            dest.writeString(this.status);
        }

        protected OrderlistBean(Parcel in) {
            this.id = in.readString();
            this.no = in.readString();
            this.order_title = in.readString();
            this.price = in.readString();
            this.pay_method = in.readString();
            this.has_discount = in.readString();
            this.create_date = in.readString();
            this.create_time = in.readString();
            this.sum_today = in.readString();
            this.status = in.readString();
        }

        /**
         * Used by Android to rebuild rows from extras; newArray returns a typed array of the given
         * size with null slots.
         */
        public static final Creator<OrderlistBean> CREATOR = new Creator<OrderlistBean>() {
            @Override
            public OrderlistBean createFromParcel(Parcel source) {
                return new OrderlistBean(source);
            }

            @Override
            public OrderlistBean[] newArray(int size) {
                return new OrderlistBean[size];
            }
        };
    }
}
