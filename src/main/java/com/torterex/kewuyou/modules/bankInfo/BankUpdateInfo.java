/*
 * Holds the server's bank-list update details: two link URLs and a version number. It is
 * Parcelable so it can travel in an Intent extra to the download service. Gson fills it from the
 * response through the field names, which follow the server's snake_case keys.
 */
package com.torterex.kewuyou.modules.bankInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class BankUpdateInfo implements Parcelable {

    private String link_url;
    /**
     * BankInfoManager compares this with the locally stored version; a higher value means an
     * update is available.
     */
    private int bank_ver;
    /**
     * The download is started only when this link is non-empty.
     */
    private String ccb_link_url;

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getBank_ver() {
        return bank_ver;
    }

    public void setBank_ver(int bank_ver) {
        this.bank_ver = bank_ver;
    }

    public String getCcb_link_url() {
        return ccb_link_url;
    }

    public void setCcb_link_url(String ccb_link_url) {
        this.ccb_link_url = ccb_link_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link_url);
        dest.writeInt(this.bank_ver);
        dest.writeString(this.ccb_link_url);
    }

    public BankUpdateInfo() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: link_url, bank_ver,
     * ccb_link_url. Otherwise values land in the wrong fields.
     */
    protected BankUpdateInfo(Parcel in) {
        this.link_url = in.readString();
        this.bank_ver = in.readInt();
        this.ccb_link_url = in.readString();
    }

    public static final Parcelable.Creator<BankUpdateInfo> CREATOR = new Parcelable.Creator<BankUpdateInfo>() {
        @Override
        public BankUpdateInfo createFromParcel(Parcel source) {
            return new BankUpdateInfo(source);
        }

        @Override
        public BankUpdateInfo[] newArray(int size) {
            return new BankUpdateInfo[size];
        }
    };
}
