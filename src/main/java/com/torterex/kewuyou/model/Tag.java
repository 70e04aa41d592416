package com.torterex.kewuyou.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户标签. Parcelable, since the tag screens pass tags to each other in intents
 * ("intent_data_tag", "intent_data_tag_list").
 */
public class Tag implements Parcelable {

    public String objectId;

    public String name;

    /**
     * 标签下的顾客数 (total of the tag list)
     */
    public String value;

    public Tag() {
    }

    protected Tag(Parcel in) {
        objectId = in.readString();
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
