/*
 * Holds one staff member's fields and can travel in a Parcel. writeToParcel and the Parcel
 * constructor must stay in step: four strings in the order id, name, tel, remark, then the
 * identity. CREATOR is what Android uses to rebuild the object on the receiving side.
 */
package com.torterex.kewuyou.modules.staffManage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One staff member: id, name, phone, remark and identity. Passed to the detail screen as a
 * parcelable extra.
 */
public class Staff implements Parcelable {
    private String id;
    private String name;
    private String tel;
    private String remark;
    private StaffIdentityData.ListBean auth;

    public Staff() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public StaffIdentityData.ListBean getAuth() {
        return auth;
    }

    public void setAuth(StaffIdentityData.ListBean auth) {
        this.auth = auth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.tel);
        dest.writeString(this.remark);
        // auth goes through Java serialization because ListBean is Serializable rather than
        // Parcelable; a null auth is written as null and read back as null.
        dest.writeSerializable(this.auth);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a new field has to be added at the same
     * place in both methods, or every later string shifts into the wrong field.
     */
    protected Staff(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.tel = in.readString();
        this.remark = in.readString();
        this.auth = (StaffIdentityData.ListBean) in.readSerializable();
    }

    public static final Creator<Staff> CREATOR = new Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel source) {
            return new Staff(source);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };
}
