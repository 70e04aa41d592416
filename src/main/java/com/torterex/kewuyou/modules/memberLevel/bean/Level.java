/*
 * Carries one member level between screens as a Parcelable. writeToParcel writes id, name and
 * discount as three strings, and the Parcel constructor reads them back in the same order through
 * CREATOR.
 */
package com.torterex.kewuyou.modules.memberLevel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One member level: id, name and discount (e.g. "9.5", shown with 折). Parcelable because it is
 * handed to the edit screen and back to a picker caller in intents.
 */
public class Level implements Parcelable {
    /**
     * This field has no setter; in the shown code only the Parcel constructor assigns it.
     */
    private String id;
    private String vip_name;
    private String vip_discount;

    public Level() {
    }

    public String getId() {
        return id;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Level(Parcel). Swapping two lines would
        // swap the name and discount on the receiving side.
        dest.writeString(this.id);
        dest.writeString(this.vip_name);
        dest.writeString(this.vip_discount);
    }

    protected Level(Parcel in) {
        this.id = in.readString();
        this.vip_name = in.readString();
        this.vip_discount = in.readString();
    }

    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel source) {
            return new Level(source);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
}
