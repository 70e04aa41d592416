/*
 * Holds one page of a conversation as parsed from a server response, and lets single messages
 * travel between screens inside a Parcel. The top-level object is a plain holder. Each ListBean
 * writes its fields in a fixed order and its Parcel constructor reads them back in that same
 * order, with its DataBean nested as a Parcelable and the order's products as a typed list. Parcel
 * stores values by position, not by name, so the write and read sequences of each class must stay
 * aligned field for field.
 */
package com.torterex.kewuyou.modules.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of one conversation: error code, message, alert text and one page of messages, oldest
 * first.
 */
public class CustomerMessageListData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * There is no setter; getList returns this field itself, not a copy, so a caller that changes
     * the returned list changes this object. The field is null when the response carries no list.
     */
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

    /**
     * One message of a conversation: id, type (text, order, scan, swipe, redenv, coupon, tip,
     * recharge, orderDinner, orderDinnerPay, auth ...), direction (op: "in" from the customer,
     * "out" from the shop), the customer, the id of the thing it concerns, its content, send state
     * (0 sent, 1 sending, 2 failed) and time (create_time for grouping, abs_createtime yyyy-MM-dd
     * HH:mm:ss for display). Parcelable because a message is handed to detail screens in intents.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String type;
        private String op;
        private String customer_id;
        private String data_id;
        private DataBean data;
        /**
         * An int that defaults to 0 when the response omits it, so a message parsed from the
         * server without a send state reads as sent.
         */
        private int send_state;
        private String create_time;
        private String abs_createtime;

        /**
         * Used to build a message in code before its fields are set: the strings and data start
         * null and send_state starts at 0.
         */
        public ListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getData_id() {
            return data_id;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getSend_state() {
            return send_state;
        }

        public void setSend_state(int send_state) {
            this.send_state = send_state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAbs_createtime() {
            return abs_createtime;
        }

        public void setAbs_createtime(String abs_createtime) {
            this.abs_createtime = abs_createtime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.type);
            dest.writeString(this.op);
            dest.writeString(this.customer_id);
            dest.writeString(this.data_id);
            // writeParcelable records the class name before the content and also accepts a null
            // data, which is read back as null.
            dest.writeParcelable(this.data, flags);
            dest.writeInt(this.send_state);
            dest.writeString(this.create_time);
            dest.writeString(this.abs_createtime);
        }

        /**
         * Used only through CREATOR when a message is taken out of a Parcel, for example from an
         * intent extra.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.type = in.readString();
            this.op = in.readString();
            this.customer_id = in.readString();
            this.data_id = in.readString();
            // The class loader lets the reader find DataBean from the class name written at 144.
            this.data = in.readParcelable(DataBean.class.getClassLoader());
            this.send_state = in.readInt();
            this.create_time = in.readString();
            this.abs_createtime = in.readString();
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild a ListBean from a
         * Parcel; without it, unparceling a message fails.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of the given size whose slots are all null.
                return new ListBean[size];
            }
        };

        /**
         * Content of a message: title (the text of a text message), content, amount or status text
         * (price), payment method, order status, the link it opens and the products of an order.
         */
        public static class DataBean implements Parcelable {
            private String title;
            private String content;
            /**
             * Besides an order amount, the conversation screen also writes a red envelope's status
             * text into this field to show it in the message row.
             */
            private String price;
            private String pay_method;
            private String order_status;
            private String link_url;
            private List<OrderProlistBean> order_prolist;

            /**
             * Fields start null, so order_prolist is null until it is parsed or unparceled.
             */
            public DataBean() {
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPay_method() {
                return pay_method;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getLink_url() {
                return link_url;
            }

            public List<OrderProlistBean> getOrder_prolist() {
                return order_prolist;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order: title, content, price, pay_method, order_status, link_url, then the
                // product list; it must match the reads in the Parcel constructor below.
                dest.writeString(this.title);
                dest.writeString(this.content);
                dest.writeString(this.price);
                dest.writeString(this.pay_method);
                dest.writeString(this.order_status);
                dest.writeString(this.link_url);
                // writeTypedList writes a count and then each product's fields with no class name,
                // so the reader must supply OrderProlistBean.CREATOR; a null list is written as a
                // count of -1.
                dest.writeTypedList(this.order_prolist);
            }

            protected DataBean(Parcel in) {
                this.title = in.readString();
                this.content = in.readString();
                this.price = in.readString();
                this.pay_method = in.readString();
                this.order_status = in.readString();
                this.link_url = in.readString();
                // Returns null when a null list was written, otherwise a new list rebuilt item by
                // item through OrderProlistBean.CREATOR.
                this.order_prolist = in.createTypedArrayList(OrderProlistBean.CREATOR);
            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            /**
             * One product of an order message: id, name, quantity and unit price.
             */
            public static class OrderProlistBean implements Parcelable {
                private String id;
                private String name;
                /**
                 * Quantity and unit price stay strings exactly as received; nothing in this class
                 * parses them as numbers.
                 */
                private String num;
                private String price;

                /**
                 * Fields start null; values come from parsing or from the Parcel constructor.
                 */
                public OrderProlistBean() {
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getNum() {
                    return num;
                }

                public String getPrice() {
                    return price;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Four strings in the order id, name, num, price, matching the reads in the
                    // constructor below.
                    dest.writeString(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.num);
                    dest.writeString(this.price);
                }

                protected OrderProlistBean(Parcel in) {
                    this.id = in.readString();
                    this.name = in.readString();
                    this.num = in.readString();
                    this.price = in.readString();
                }

                /**
                 * Also used directly by createTypedArrayList in DataBean's Parcel constructor to
                 * rebuild each product.
                 */
                public static final Creator<OrderProlistBean> CREATOR = new Creator<OrderProlistBean>() {
                    @Override
                    public OrderProlistBean createFromParcel(Parcel source) {
                        return new OrderProlistBean(source);
                    }

                    @Override
                    public OrderProlistBean[] newArray(int size) {
                        return new OrderProlistBean[size];
                    }
                };
            }
        }
    }
}
