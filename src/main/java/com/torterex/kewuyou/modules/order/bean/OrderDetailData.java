/*
 * Holds the reply of an order detail request as plain fields. At the top are the status strings,
 * then one OrderBean with its list of ProlistBean products, one ShopBean and a list of
 * OperationListBean buttons. Nothing is computed here, and the nested types share no state. Each
 * getter returns its field as stored, so any field the reply left out comes back null. The nested
 * classes have no setters and no constructors with arguments, so code that uses them only reads
 * them.
 */
package com.torterex.kewuyou.modules.order.bean;

import com.torterex.kewuyou.component.printer.data.PrintModel;

import java.util.List;

/**
 * Order detail of the older order screens: error code, message, alert text, the order with its
 * products, the shop and the operations offered. A PrintModel, so the order and scan/swipe
 * receipts print from it.
 */
public class OrderDetailData extends PrintModel {
    /**
     * These three top-level status strings are the only fields in the class tree with setters.
     * Callers can therefore set a reply's code, message or alert themselves without touching the
     * order data.
     */
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * This is null when the reply carried no order, so check it before reading order fields.
     */
    private OrderBean order;
    private ShopBean shop;
    /**
     * Holds the buttons to offer for this order, in the order the reply lists them. It is null
     * when the reply has no such list.
     */
    private List<OperationListBean> operation_list;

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

    public OrderBean getOrder() {
        return order;
    }

    public ShopBean getShop() {
        return shop;
    }

    public List<OperationListBean> getOperation_list() {
        return operation_list;
    }

    /**
     * The order. Amounts are strings except score_discount_price, a number (0 when no points were
     * used).
     */
    public static class OrderBean {
        private String id;
        private String no;
        private String type;
        private String status;
        private String pay_status;
        private String pay_method;
        /**
         * The amounts are strings, so callers parse them before doing arithmetic, e.g. "12.50"
         * becomes 12.5. A missing amount is null, not "0".
         */
        private String price;
        private String pay_price;
        private String original_price;
        /**
         * The coupon's name and amount come as two separate strings. Either is null when the reply
         * leaves it out.
         */
        private String coupon_name;
        private String coupon_price;
        private String delivery_price;
        /**
         * This is a boxed Float, so it is null when absent. Auto-unboxing a null into a float
         * throws NullPointerException, so compare it against null first.
         */
        private Float score_discount_price;
        private String random_discount;
        private String discount_price;
        private String bonus_price;
        private String commission_rate;
        private String commission_price;
        private String refund_description;
        private String refund_no;
        private String refund_time;
        private String refund_price;
        private String preorder_time;
        private String create_time;
        private String customer_name;
        private String customer_tel;
        private String customer_address;
        private String customer_remark;
        /**
         * The coordinates are strings and need parsing to double before any numeric use.
         */
        private String lat;
        private String lng;
        /**
         * Holds the products in the order the reply lists them. It is null when the reply has no
         * product list.
         */
        private List<ProlistBean> prolist;

        public String getId() {
            return id;
        }

        public String getNo() {
            return no;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getPay_method() {
            return pay_method;
        }

        public String getPrice() {
            return price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getDelivery_price() {
            return delivery_price;
        }

        public Float getScore_discount_price() {
            return score_discount_price;
        }

        public String getRandom_discount() {
            return random_discount;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getBonus_price() {
            return bonus_price;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public String getCommission_price() {
            return commission_price;
        }

        public String getRefund_description() {
            return refund_description;
        }

        public String getRefund_no() {
            return refund_no;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public String getRefund_price() {
            return refund_price;
        }

        public String getPreorder_time() {
            return preorder_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }

        public String getCustomer_address() {
            return customer_address;
        }

        public String getCustomer_remark() {
            return customer_remark;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public List<ProlistBean> getProlist() {
            return prolist;
        }

        /**
         * One product of the order: name, picture, quantity (an integer string) and unit price (a
         * decimal string).
         */
        public static class ProlistBean {
            private String name;
            private String pic_url;
            /**
             * Nothing here multiplies quantity by price. A line total is the product of both after
             * parsing, e.g. "3" and "4.50" give 13.50.
             */
            private String num;
            private String price;

            public String getName() {
                return name;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    /**
     * The shop: name and phone.
     */
    public static class ShopBean {
        private String name;
        private String tel;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }

    /**
     * One operation button: its label and the link the request is built from.
     */
    public static class OperationListBean {
        private String name;
        private String link_url;
        /**
         * A third value per button, returned unchanged by getPrint_code. It is null when the reply
         * leaves it out.
         */
        private String print_code;

        public String getName() {
            return name;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getPrint_code() {
            return print_code;
        }
    }
}
