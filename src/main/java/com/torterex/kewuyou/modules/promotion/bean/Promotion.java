/*
 * Holds one marketing activity as nineteen string fields: display text, image, deadline, prize
 * settings, template and links. It travels between Android components through Parcel.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order. CREATOR is the
 * entry point the platform uses to rebuild instances from a parcel. The class has no logic beyond
 * getters and setters.
 */
package com.torterex.kewuyou.modules.promotion.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 营销活动
 */
public class Promotion implements Parcelable {

    /**
     * Every field is a String whatever its name suggests, so this class does no parsing or range
     * checking. Any field may be null, since Parcel's writeString and readString both carry null
     * through.
     */
    private String id;
    private String title;
    private String subtitle;
    private String pic_url;
    private String deadline;
    private String content;
    private String prize_onoff;
    private String prize_type;
    private String prize_times;
    private String prize_title;
    private String prize_price;
    private String prize_price_num;
    private String prize_coupon_id;
    private String template_id;
    private String create_time;
    private String prize_coupon_name;
    private String link_url;
    private String edit_url;
    private String prize_content_type;

    /**
     * Sets only these five fields. id, deadline, content, the prize fields, create_time and
     * link_url stay null, and writeToParcel still writes them as nulls.
     */
    public Promotion(String title, String subtitle, String pic_url, String edit_url, String template_id) {
        this.title = title;
        this.subtitle = subtitle;
        this.pic_url = pic_url;
        this.edit_url = edit_url;
        this.template_id = template_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrize_onoff() {
        return prize_onoff;
    }

    public void setPrize_onoff(String prize_onoff) {
        this.prize_onoff = prize_onoff;
    }

    public String getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(String prize_type) {
        this.prize_type = prize_type;
    }

    public String getPrize_times() {
        return prize_times;
    }

    public void setPrize_times(String prize_times) {
        this.prize_times = prize_times;
    }

    public String getPrize_price() {
        return prize_price;
    }

    public void setPrize_price(String prize_price) {
        this.prize_price = prize_price;
    }

    public String getPrize_price_num() {
        return prize_price_num;
    }

    public void setPrize_price_num(String prize_price_num) {
        this.prize_price_num = prize_price_num;
    }

    public String getPrize_coupon_id() {
        return prize_coupon_id;
    }

    public void setPrize_coupon_id(String prize_coupon_id) {
        this.prize_coupon_id = prize_coupon_id;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPrize_title() {
        return prize_title;
    }

    public void setPrize_title(String prize_title) {
        this.prize_title = prize_title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPrize_coupon_name() {
        return prize_coupon_name;
    }

    public void setPrize_coupon_name(String prize_coupon_name) {
        this.prize_coupon_name = prize_coupon_name;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getEdit_url() {
        return edit_url;
    }

    public void setEdit_url(String edit_url) {
        this.edit_url = edit_url;
    }

    public String getPrize_content_type() {
        return prize_content_type;
    }

    public void setPrize_content_type(String prize_content_type) {
        this.prize_content_type = prize_content_type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0 rather than CONTENTS_FILE_DESCRIPTOR.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format itself, because a parcel carries no field names. The
        // Parcel constructor must read the same nineteen strings in the same order. Swapping id
        // and title here without swapping them there would load the title into id and the id into
        // title.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.pic_url);
        dest.writeString(this.deadline);
        dest.writeString(this.content);
        dest.writeString(this.prize_onoff);
        dest.writeString(this.prize_type);
        dest.writeString(this.prize_times);
        dest.writeString(this.prize_title);
        dest.writeString(this.prize_price);
        dest.writeString(this.prize_price_num);
        dest.writeString(this.prize_coupon_id);
        dest.writeString(this.template_id);
        dest.writeString(this.create_time);
        dest.writeString(this.prize_coupon_name);
        dest.writeString(this.link_url);
        dest.writeString(this.edit_url);
        dest.writeString(this.prize_content_type);
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Promotion() {
    }

    /**
     * Reads the strings in writeToParcel's order. Adding a field means adding it at the same
     * position in both methods; otherwise every later field shifts by one and the last read runs
     * past the written data.
     */
    protected Promotion(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.pic_url = in.readString();
        this.deadline = in.readString();
        this.content = in.readString();
        this.prize_onoff = in.readString();
        this.prize_type = in.readString();
        this.prize_times = in.readString();
        this.prize_title = in.readString();
        this.prize_price = in.readString();
        this.prize_price_num = in.readString();
        this.prize_coupon_id = in.readString();
        this.template_id = in.readString();
        this.create_time = in.readString();
        this.prize_coupon_name = in.readString();
        this.link_url = in.readString();
        this.edit_url = in.readString();
        this.prize_content_type = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR. Renaming it or making it non-static
     * breaks unparcelling of Promotion, including from Intent extras and Bundles.
     */
    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a typed array of
            // promotions is read from a parcel.
            return new Promotion[size];
        }
    };
}
