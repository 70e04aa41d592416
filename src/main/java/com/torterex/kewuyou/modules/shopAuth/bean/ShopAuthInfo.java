/*
 * Holds the certification data response: status fields, the banks list and the province, city and
 * district tree. Only the nested classes are Parcelable, so the lists can travel in Intents while
 * the outer object cannot. Each nested class writes its fields in the same order its Parcel
 * constructor reads them. Nested lists are written with writeTypedList and rebuilt with
 * createTypedArrayList through the child type's CREATOR.
 */
package com.torterex.kewuyou.modules.shopAuth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of the certification data request: error code, message, alert text, the banks to open
 * an account with, the province/city/district tree and the agreement link (read as a field).
 */
public class ShopAuthInfo {
    /**
     * The error code is kept as a String and never parsed here.
     */
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * The getter returns this same list, not a copy, so changes made by a caller alter this
     * object.
     */
    private List<BanksBean> banks;
    /**
     * The top level of the tree, one entry per province; the getter returns the list itself.
     */
    private List<AddressBean> address;
    /**
     * Public and without accessors, so callers read it directly; it stays null unless it is set.
     */
    public String agreement_link;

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

    public List<BanksBean> getBanks() {
        return banks;
    }

    public void setBanks(List<BanksBean> banks) {
        this.banks = banks;
    }

    public List<AddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    /**
     * One bank: name and number (bank id). Passed between the bank screens as a parcelable extra.
     */
    public static class BanksBean implements Parcelable {
        /**
         * The bank's display name.
         */
        private String name;
        /**
         * The bank's number, kept as text.
         */
        private String no;

        public BanksBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name and then no; the Parcel constructor must read them in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.no);
        }

        /**
         * Reads in the order writeToParcel wrote. Swapping these two lines would swap name and no
         * on the receiving side.
         */
        protected BanksBean(Parcel in) {
            this.name = in.readString();
            this.no = in.readString();
        }

        /**
         * Parcelable needs a public static field named CREATOR to rebuild instances from a Parcel.
         */
        public static final Creator<BanksBean> CREATOR = new Creator<BanksBean>() {
            @Override
            public BanksBean createFromParcel(Parcel source) {
                return new BanksBean(source);
            }

            @Override
            public BanksBean[] newArray(int size) {
                return new BanksBean[size];
            }
        };
    }

    /**
     * One province: name, code and its cities. Handed to the city picker in a parcelable list.
     */
    public static class AddressBean implements Parcelable {
        private String name;
        private String code;
        /**
         * The cities of this province; the getter returns this same list.
         */
        private List<CitiesBean> cities;

        public AddressBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public void setCities(List<CitiesBean> cities) {
            this.cities = cities;
        }

        /**
         * One city: name, code and its districts (read as a field).
         */
        public static class CitiesBean implements Parcelable {
            private String name;
            private String code;
            /**
             * The districts of this city. It has the same name as the province's cities field but
             * holds Cities elements, and it is public with no accessor.
             */
            public List<Cities> cities;

            public CitiesBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            /**
             * One district: name and code, read as fields.
             */
            public static class Cities implements Parcelable {
                /**
                 * The district's name and code are public fields with no accessors.
                 */
                public String name;
                public String code;

                public Cities() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.name);
                    dest.writeString(this.code);
                }

                protected Cities(Parcel in) {
                    this.name = in.readString();
                    this.code = in.readString();
                }

                public static final Creator<Cities> CREATOR = new Creator<Cities>() {
                    @Override
                    public Cities createFromParcel(Parcel source) {
                        return new Cities(source);
                    }

                    @Override
                    public Cities[] newArray(int size) {
                        return new Cities[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.code);
                // writeTypedList writes the element count and then each element, or -1 for a null
                // list, which createTypedArrayList reads back as null.
                dest.writeTypedList(this.cities);
            }

            protected CitiesBean(Parcel in) {
                this.name = in.readString();
                this.code = in.readString();
                // Uses the district type's CREATOR and has to follow the two strings to match the
                // write order above.
                this.cities = in.createTypedArrayList(Cities.CREATOR);
            }

            public static final Creator<CitiesBean> CREATOR = new Creator<CitiesBean>() {
                @Override
                public CitiesBean createFromParcel(Parcel source) {
                    return new CitiesBean(source);
                }

                @Override
                public CitiesBean[] newArray(int size) {
                    return new CitiesBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.code);
            // Each city is written in turn through CitiesBean.writeToParcel, so every city carries
            // its own districts.
            dest.writeTypedList(this.cities);
        }

        protected AddressBean(Parcel in) {
            this.name = in.readString();
            this.code = in.readString();
            // Rebuilds each city through CitiesBean.CREATOR, which in turn rebuilds that city's
            // districts.
            this.cities = in.createTypedArrayList(CitiesBean.CREATOR);
        }

        public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
            @Override
            public AddressBean createFromParcel(Parcel source) {
                return new AddressBean(source);
            }

            @Override
            public AddressBean[] newArray(int size) {
                return new AddressBean[size];
            }
        };
    }
}
