package com.torterex.kewuyou.modules.tag.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One customer tag: id, name, number of customers carrying it and its type ("system" for the
 * built-in groups). Parcelable because a customer's tags are handed to the tag picker in an
 * intent.
 */
public class Tag implements Parcelable {
    private String id;
    private String tag_name;
    private String total;
    private String type;

    public Tag() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.tag_name);
        dest.writeString(this.total);
        dest.writeString(this.type);
    }

    protected Tag(Parcel in) {
        this.id = in.readString();
        this.tag_name = in.readString();
        this.total = in.readString();
        this.type = in.readString();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
