/*
 * Holds an account response and lets it be passed in a Parcel. The response has error fields,
 * alert and bind texts, a nested account of three strings and a list of titled links. Each of the
 * three classes writes its fields in writeToParcel and reads them back in its Parcel constructor
 * in the same order, which that constructor depends on. Each CREATOR builds instances through that
 * constructor. AccountData nests the other two: the account through writeParcelable and the tips
 * through writeList.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AccountData implements Parcelable {

    private String errcode;
    private String errmsg;
    private String alert;
    private String binded;
    private String wx_name;
    private String bind_code;
    private String bottom_tip;
    private AccountBean account;
    private List<TipBean> tip;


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

    public String getBinded() {
        return binded;
    }

    public void setBinded(String binded) {
        this.binded = binded;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getBind_code() {
        return bind_code;
    }

    public void setBind_code(String bind_code) {
        this.bind_code = bind_code;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public String getBottom_tip() {
        return bottom_tip;
    }

    public void setBottom_tip(String bottom_tip) {
        this.bottom_tip = bottom_tip;
    }

    public List<TipBean> getTip() {
        return tip;
    }

    public void setTip(List<TipBean> tip) {
        this.tip = tip;
    }



    /**
     * A link entry holding a title and a link URL, parcelled as two strings, title first.
     */
    public static class TipBean implements Parcelable {


        private String title;
        private String link_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.link_url);
        }

        public TipBean() {
        }

        /**
         * Reads title then link_url, the order writeToParcel wrote them. Changing the order on
         * only one side would put each value in the other field.
         */
        protected TipBean(Parcel in) {
            this.title = in.readString();
            this.link_url = in.readString();
        }

        public static final Creator<TipBean> CREATOR = new Creator<TipBean>() {
            @Override
            public TipBean createFromParcel(Parcel source) {
                return new TipBean(source);
            }

            @Override
            public TipBean[] newArray(int size) {
                return new TipBean[size];
            }
        };
    }

    /**
     * Three string values grouped under the response's account field, parcelled in declaration
     * order: wallet, spread, commision.
     */
    public static class AccountBean implements Parcelable {

        private String wallet;
        private String spread;
        private String commision;

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }

        public String getSpread() {
            return spread;
        }

        public void setSpread(String spread) {
            this.spread = spread;
        }

        public String getCommision() {
            return commision;
        }

        public void setCommision(String commision) {
            this.commision = commision;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.wallet);
            dest.writeString(this.spread);
            dest.writeString(this.commision);
        }

        public AccountBean() {
        }

        protected AccountBean(Parcel in) {
            this.wallet = in.readString();
            this.spread = in.readString();
            this.commision = in.readString();
        }

        public static final Creator<AccountBean> CREATOR = new Creator<AccountBean>() {
            @Override
            public AccountBean createFromParcel(Parcel source) {
                return new AccountBean(source);
            }

            @Override
            public AccountBean[] newArray(int size) {
                return new AccountBean[size];
            }
        };
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errcode);
        dest.writeString(this.errmsg);
        dest.writeString(this.alert);
        dest.writeString(this.binded);
        dest.writeString(this.wx_name);
        dest.writeString(this.bind_code);
        // The account goes between bind_code and bottom_tip, not in field order, and the
        // constructor below reads it at that same place. writeParcelable also records the class
        // name, and a null account is written as a marker that reads back as null.
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.bottom_tip);
        // writeList writes the size and then each element with its type. A null list is written as
        // size -1.
        dest.writeList(this.tip);
    }

    public AccountData() {
    }

    protected AccountData(Parcel in) {
        this.errcode = in.readString();
        this.errmsg = in.readString();
        this.alert = in.readString();
        this.binded = in.readString();
        this.wx_name = in.readString();
        this.bind_code = in.readString();
        // The AccountBean class loader lets readParcelable find the class named in the parcel.
        this.account = in.readParcelable(AccountBean.class.getClassLoader());
        this.bottom_tip = in.readString();
        // The list is created before readList fills it. A tip list that was null when written
        // therefore comes back as an empty list, because the -1 size adds no elements.
        this.tip = new ArrayList<TipBean>();
        in.readList(this.tip, TipBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel reads through the protected
     * constructor, and newArray only allocates an array of the given size with null entries.
     */
    public static final Creator<AccountData> CREATOR = new Creator<AccountData>() {
        @Override
        public AccountData createFromParcel(Parcel source) {
            return new AccountData(source);
        }

        @Override
        public AccountData[] newArray(int size) {
            return new AccountData[size];
        }
    };
}
