/*
 * A chat message record that ActiveAndroid stores in the "Messages" table and that Android can
 * pass between components as a Parcelable. The constructors fill different subsets: each sets the
 * shared ids and create time, then one group of content fields for text, title and price, title
 * and status, price, title and pay method, or an order with a product list. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR rebuilds instances
 * through that constructor. extra and products carry no @Column, so the table mapping leaves them
 * out, yet both travel through the parcel.
 */
package com.torterex.kewuyou.widget.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Messages")
public class ChatMessage extends Model implements Parcelable {

    /**
     * Starts at 0 and stays 0 with the no-argument constructor and the short constructor that
     * takes no messageId.
     */
    @Column(name = "MessageId")
    public long messageId = 0L;

    @Column(name = "ShopId")
    public String shopId = "";

    @Column(name = "CustomerId")
    public String customer_id = "";

    @Column(name = "KwyCustomerId")
    public String kwy_customer_id = "";

    @Column(name = "KwyUserId")
    public String kwy_user_id = "";

    @Column(name = "DataId")
    public String data_id = "";

    /**
     * Every constructor that does not take layoutType or messageContentType leaves them at 0.
     */
    @Column(name = "LayoutType")
    public int layoutType = 0;

    @Column(name = "MessageContentType")
    public int messageContentType = 0;

    //消息附加信息
    public int extra = 0;

    /**
     * The constructors ending in paymethod or in a product list do not take sendState, so it stays
     * 0 there.
     */
    @Column(name = "SendState")
    public int sendState = 0;

    @Column(name = "TextContent")
    public String textContent = "";

    @Column(name = "Title")
    public String title = "";

    @Column(name = "Price")
    public String price = "";

    @Column(name = "Status")
    public String status = "";

    @Column(name = "PayMethod")
    public String paymethod = "";

    /**
     * Has no initializer, so it is null unless the product-list constructor or the Parcel
     * constructor sets it; the Parcel path always gives a list, possibly empty.
     */
    public List<Product> products;

    @Column(name = "PicUrl")
    public String pic_url = "";

    @Column(name = "SubTitle")
    public String sub_title = "";

    @Column(name = "DateTime")
    public String datetime = "";

    @Column(name = "LinkUrl")
    public String link_url = "";

    @Column(name = "LinkName")
    public String link_name = "";

    /**
     * Has no initializer and the no-argument constructor does not touch it, so it starts at 0
     * there.
     */
    @Column(name = "CreateTime")
    public long create_time;

    /**
     * Repeats the field initializers; ActiveAndroid builds loaded rows through a no-argument
     * constructor, so this one must stay.
     */
    public ChatMessage() {
        super();
        this.messageId = 0;
        this.shopId = "";
        this.customer_id = "";
        this.kwy_customer_id = "";
        this.kwy_user_id = "";
        this.data_id = "";
        this.layoutType = 0;
        this.messageContentType = 0;
        this.extra = 0;
        this.sendState = 0;
        this.textContent = "";
        this.title = "";
        this.price = "";
        this.status = "";
        this.paymethod = "";
        this.pic_url="";
        this.sub_title="";
        this.datetime="";
        this.link_url="";
        this.link_name="";
    }

    /**
     * Sets only ids, time and send state; every other field keeps its initializer value, 0 or "",
     * and products stays null.
     */
    public ChatMessage(String shopId, String customerId, String kwyCustomerId, String kwyUserId,
                       String dataId,  long create_time,int sendState) {
        super();
        this.shopId = shopId;
        this.customer_id = customerId;
        this.kwy_customer_id = kwyCustomerId;
        this.kwy_user_id = kwyUserId;
        this.data_id = dataId;
        this.create_time = create_time;
        this.sendState = sendState;
    }

    public ChatMessage(long messageId, String shopId, String customerId, String kwyCustomerId,
                       String kwyUserId, String dataId,long create_time, int layoutType,
                       int messageContentType, int sendState, String textContent) {
        super();
        this.messageId = messageId;
        this.shopId = shopId;
        this.customer_id = customerId;
        this.kwy_customer_id = kwyCustomerId;
        this.kwy_user_id = kwyUserId;
        this.data_id = dataId;
        this.create_time=create_time;
        this.layoutType = layoutType;
        this.messageContentType = messageContentType;
        this.sendState = sendState;
        this.textContent = textContent;
    }

    /**
     * Takes title before price, while the constructor that ends in paymethod takes price before
     * title; both are plain Strings, so swapped arguments still compile.
     */
    public ChatMessage(long messageId, String shopId, String customerId, String kwyCustomerId,
                       String kwyUserId, String dataId, long create_time,int layoutType, int messageContentType,
                       int sendState, String title, String price) {
        super();
        this.messageId = messageId;
        this.shopId = shopId;
        this.customer_id = customerId;
        this.kwy_customer_id = kwyCustomerId;
        this.kwy_user_id = kwyUserId;
        this.data_id = dataId;
        this.create_time=create_time;
        this.layoutType = layoutType;
        this.messageContentType = messageContentType;
        this.sendState = sendState;
        this.title = title;
        this.price = price;
    }

    /**
     * Differs from the title-and-price constructor only in where sendState sits, last here, after
     * title and status.
     */
    public ChatMessage(long messageId, String shopId, String customerId, String kwyCustomerId,
                       String kwyUserId, String dataId,long create_time, int layoutType,
                       int messageContentType, String title, String status, int sendState) {
        super();
        this.messageId = messageId;
        this.shopId = shopId;
        this.customer_id = customerId;
        this.kwy_customer_id = kwyCustomerId;
        this.kwy_user_id = kwyUserId;
        this.data_id = dataId;
        this.create_time=create_time;
        this.layoutType = layoutType;
        this.messageContentType = messageContentType;
        this.title = title;
        this.status = status;
        this.sendState = sendState;
    }

    public ChatMessage(long messageId, String shopId, String customerId, String kwyCustomerId,
                       String kwyUserId, String dataId,long create_time, int layoutType,
                       int messageContentType, String price, String title,String paymethod) {
        super();
        this.messageId = messageId;
        this.shopId = shopId;
        this.customer_id = customerId;
        this.kwy_customer_id = kwyCustomerId;
        this.kwy_user_id = kwyUserId;
        this.data_id = dataId;
        this.create_time=create_time;
        this.layoutType = layoutType;
        this.messageContentType = messageContentType;
        this.price = price;
        this.title=title;
        this.paymethod=paymethod;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up in this
     * message; sendState stays 0.
     */
    public ChatMessage(long messageId, String shopId, String customerId, String kwyCustomerId,
                       String kwyUserId, String dataId,long create_time, int layoutType,
                       int messageContentType, String title, String price,
                       String status,String paymethod,List<Product> products) {
        super();
        this.messageId = messageId;
        this.shopId = shopId;
        this.customer_id = customerId;
        this.kwy_customer_id = kwyCustomerId;
        this.kwy_user_id = kwyUserId;
        this.data_id = dataId;
        this.create_time=create_time;
        this.layoutType = layoutType;
        this.messageContentType = messageContentType;
        this.title=title;
        this.price = price;
        this.status=status;
        this.paymethod=paymethod;
        this.products=products;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every later
     * value into the wrong field.
     */
    protected ChatMessage(Parcel in) {
        messageId = in.readLong();
        shopId = in.readString();
        customer_id = in.readString();
        kwy_customer_id = in.readString();
        kwy_user_id = in.readString();
        data_id = in.readString();
        layoutType = in.readInt();
        messageContentType = in.readInt();
        create_time=in.readLong();
        extra = in.readInt();
        sendState = in.readInt();
        textContent = in.readString();
        title = in.readString();
        price = in.readString();
        status = in.readString();
        paymethod = in.readString();
        // A fresh list gives readList a target to add the parcelled elements to; the Product class
        // loader resolves their class.
        products = new ArrayList<>();
        in.readList(products, Product.class.getClassLoader());
        pic_url = in.readString();
        sub_title = in.readString();
        datetime = in.readString();
        link_url = in.readString();
        link_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageId);
        dest.writeString(shopId);
        dest.writeString(customer_id);
        dest.writeString(kwy_customer_id);
        dest.writeString(kwy_user_id);
        dest.writeString(data_id);
        dest.writeInt(layoutType);
        dest.writeInt(messageContentType);
        // create_time is written between messageContentType and extra, not in declaration order,
        // and the reader mirrors this.
        dest.writeLong(create_time);
        dest.writeInt(extra);
        dest.writeInt(sendState);
        dest.writeString(textContent);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(status);
        dest.writeString(paymethod);
        dest.writeList(products);
        dest.writeString(pic_url);
        dest.writeString(sub_title);
        dest.writeString(datetime);
        dest.writeString(link_url);
        dest.writeString(link_name);
    }


    /**
     * Android finds this static field by name to rebuild a ChatMessage from a Parcel; newArray
     * serves typed arrays.
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };


    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getCustomerId() {
        return customer_id;
    }

    public void setCustomerId(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setKwyUserId(String kwy_user_id) {
        this.kwy_user_id = kwy_user_id;
    }

    public String getDataId() {
        return data_id;
    }

    public void setDataId(String data_id) {
        this.data_id = data_id;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(int messageContentType) {
        this.messageContentType = messageContentType;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getTextContent() {

        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymethod() {
        return paymethod;
    }


    /**
     * Null for messages built by constructors that take no product list.
     */
    public List<Product> getProducts() {
        return products;
    }



    public String getPicUrl()
    {
        return pic_url;
    }

    public void setLinkUrl(String link_url)
    {
        this.link_url=link_url;
    }

    public void setCreateTime(long create_time)
    {
        this.create_time=create_time;
    }

    public long getCreateTime()
    {
        return this.create_time;
    }
}
