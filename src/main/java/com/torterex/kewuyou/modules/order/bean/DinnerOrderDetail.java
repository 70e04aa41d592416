package com.torterex.kewuyou.modules.order.bean;

import android.graphics.Bitmap;

import com.torterex.kewuyou.component.printer.data.PrintModel;

import java.util.List;

/**
 * Dine-in order detail, as returned by the detail, dish edit and cash pay requests: error code,
 * message, alert text, the print code of a receipt to print, the order with its dishes, the shop,
 * the print data and the operations offered. A PrintModel, so the dinner receipts print from it.
 */
public class DinnerOrderDetail extends PrintModel {
    private String errcode;
    private String errmsg;
    private String alert;
    private String print_code;
    private OrderBean order;
    private ShopBean shop;
    private PrintBean print;
    private List<OperationListBean> operation_list;

    public DinnerOrderDetail() {
    }

    /**
     * Puts a detail together from the parts of another reply (a micro-pay result).
     */
    public DinnerOrderDetail(List<OperationListBean> operation_list, ShopBean shop, OrderBean order, PrintBean print) {
        this.operation_list = operation_list;
        this.shop = shop;
        this.order = order;
        this.print = print;
    }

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

    public String getPrint_code() {
        return print_code;
    }

    public OrderBean getOrder() {
        return order;
    }

    public ShopBean getShop() {
        return shop;
    }

    public PrintBean getPrint() {
        return print;
    }

    public List<OperationListBean> getOperation_list() {
        return operation_list;
    }

    /**
     * The order: id, number, table, status labels, payment method, amounts (strings), remarks,
     * creation time, the coupon used (null when none) and the dishes.
     */
    public static class OrderBean {
        private String id;
        private String no;
        private String table_no;
        private String status;
        private String pay_status;
        private String pay_method;
        private String price;
        private String original_price;
        private String surplus_price;
        private String remarks;
        private String create_time;
        private CouponBean coupon;
        private List<ProlistBean> prolist;

        public String getId() {
            return id;
        }

        public String getNo() {
            return no;
        }

        public String getTable_no() {
            return table_no;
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

        public String getOriginal_price() {
            return original_price;
        }

        public String getSurplus_price() {
            return surplus_price;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getCreate_time() {
            return create_time;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public List<ProlistBean> getProlist() {
            return prolist;
        }

        /**
         * The coupon used on the order: its value.
         */
        public static class CouponBean {
            private String coupon_value;

            public String getCoupon_value() {
                return coupon_value;
            }
        }

        /**
         * One dish: id, name, picture, quantity and unit price (numeric strings), kitchen status
         * (未下厨/已下厨) and product category id.
         */
        public static class ProlistBean {
            private String id;
            private String name;
            private String pic_url;
            private String num;
            private String price;
            private String status;
            private String category_id;

            public String getId() {
                return id;
            }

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

            public String getStatus() {
                return status;
            }

            public String getCategory_id() {
                return category_id;
            }
        }
    }

    /**
     * The shop: its name.
     */
    public static class ShopBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Print data: the URL of the QR code picture and the QR bitmap once downloaded or drawn. The
     * bitmap is transient, so it is never written to the disk cache.
     */
    public static class PrintBean {
        private String pic_url;
        private transient Bitmap qr_bitmap;

        public String getPic_url() {
            return pic_url;
        }

        public Bitmap getQr_bitmap() {
            return qr_bitmap;
        }

        public void setQr_bitmap(Bitmap qr_bitmap) {
            this.qr_bitmap = qr_bitmap;
        }
    }

    /**
     * One operation button: its label, the link the request is built from and the print code of
     * the receipt it prints.
     */
    public static class OperationListBean {
        private String name;
        private String link_url;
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
