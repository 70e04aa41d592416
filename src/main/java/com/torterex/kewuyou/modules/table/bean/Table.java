/*
 * The class has no setters. The no-argument constructor leaves every field null, and the Parcel
 * constructor fills them from a parcel.
 */
package com.torterex.kewuyou.modules.table.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dine-in table: id, name and current status label (空闲 or 占用). Parcelable because tables are
 * handed between screens in intents.
 */
public class Table implements Parcelable {
    private String id;
    private String name;
    private String current_status;

    public Table() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCurrent_status() {
        return current_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, current_status must match the read order in the Parcel
        // constructor; since all three are strings, a mismatch would swap values without any
        // error.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.current_status);
    }

    protected Table(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.current_status = in.readString();
    }

    public static final Creator<Table> CREATOR = new Creator<Table>() {
        @Override
        public Table createFromParcel(Parcel source) {
            return new Table(source);
        }

        @Override
        public Table[] newArray(int size) {
            // Only allocates the array; every entry starts out null.
            return new Table[size];
        }
    };
}
