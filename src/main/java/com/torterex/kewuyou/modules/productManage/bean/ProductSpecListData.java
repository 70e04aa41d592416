package com.torterex.kewuyou.modules.productManage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response with the error code, message, alert text and the specs of one product.
 */
public class ProductSpecListData {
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
     * One spec of a product: id, product id, name, price, stock, stock-keeping number, cost
     * price and bar code, all kept as strings. id and product_id are null for a spec not yet saved.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String product_id;
        private String name;
        private String price;
        private String stock_sum;
        private String pss_no;
        private String cost_price;
        private String bar_code;

        public ListBean() {
        }

        public ListBean(String id, String product_id, String name, String price, String stock_sum, String pss_no, String cost_price, String bar_code) {
            this.id = id;
            this.product_id = product_id;
            this.name = name;
            this.price = price;
            this.stock_sum = stock_sum;
            this.pss_no = pss_no;
            this.cost_price = cost_price;
            this.bar_code = bar_code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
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

        public String getStock_sum() {
            return stock_sum;
        }

        public void setStock_sum(String stock_sum) {
            this.stock_sum = stock_sum;
        }

        public String getPss_no() {
            return pss_no;
        }

        public void setPss_no(String pss_no) {
            this.pss_no = pss_no;
        }

        public String getCost_price() {
            return cost_price;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public String getBar_code() {
            return bar_code;
        }

        public void setBar_code(String bar_code) {
            this.bar_code = bar_code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.product_id);
            dest.writeString(this.name);
            dest.writeString(this.price);
            dest.writeString(this.stock_sum);
            dest.writeString(this.pss_no);
            dest.writeString(this.cost_price);
            dest.writeString(this.bar_code);
        }

        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.product_id = in.readString();
            this.name = in.readString();
            this.price = in.readString();
            this.stock_sum = in.readString();
            this.pss_no = in.readString();
            this.cost_price = in.readString();
            this.bar_code = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
