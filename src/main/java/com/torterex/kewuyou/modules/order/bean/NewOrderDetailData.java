/*
 * Holds an order detail response as public fields with no accessors and no logic. The top level
 * has the error code, message and alert, plus a DataBean with price and status strings, print
 * data, grouped info entries, buttons and product rows. Callers read and write the fields
 * directly. Any field not set stays null, or false for the booleans.
 */
package com.torterex.kewuyou.modules.order.bean;

import java.util.List;

public class NewOrderDetailData {

    public String errcode;
    public String errmsg;
    public String alert;
    public DataBean data;

    public static class DataBean {

        public String price;
        public String status;
        public PrintBean print;
        public String original_price;
        /**
         * A list of groups in which each group is itself a list of InfoBean entries, so reaching
         * one entry takes two levels of iteration, and either level may be null.
         */
        public List<List<InfoBean>> info;
        public List<ButtonBean> button;
        public List<ProductListBean> product_list;

        public static class PrintBean {

            public String title;
            public String create_time;
            public String no;
            public String original_price;
            public String table_name;
            public List<String> customer;
            public List<String> pay_detail;
            public List<String> refund;
            public String finish_time;

        }

        public static class InfoBean {

            public String name;
            public String value;
            public String size;
            public String color;
            public String click;

            /**
             * These four flags are primitives, so they are false rather than null when not set.
             */
            public boolean bottom_line;
            public boolean line_height;
            public boolean left_weight;
            public boolean right_weight;
            public String left_size;
            public String lat;
            public String lng;
        }

        public static class ButtonBean {

            public String no;
            public String name;
            public String type;
            public String op;
            public boolean pop;
            public String link_url;
            /**
             * Pairs of code and reason strings attached to a button, null unless set.
             */
            public List<ValueBean> value;

            public static class ValueBean {

                public String code;
                public String reason;
            }
        }

        public static class ProductListBean {

            public String name;
            public String num;
            public String price;
            public String sum_price;
            public String pic_url;
            public String status;
        }
    }
}
