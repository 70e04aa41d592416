/*
 * Carries the province, city and district tree as three nested Parcelable levels, so the whole
 * tree can travel in a Bundle. Each level writes its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order. The outer object writes its province list with
 * writeTypedList, each province writes its city list the same way, and each city writes its
 * district names as a plain string list. Reading rebuilds each typed list through the child
 * class's CREATOR, so every level needs its own CREATOR for the tree to unparcel.
 */
package com.torterex.kewuyou.modules.loginAndReg.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of the area list: error code, message, alert text and, in info, every province with
 * its cities and each city's districts (names only). Parcelable because the whole object is handed
 * to the area picker dialog in its arguments.
 */
public class ProvinceCityDistinctData implements Parcelable {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<InfoBean> info;

    /**
     * The empty constructor lets the object be built and then filled through its setters; the
     * Parcel constructor is used only by CREATOR.
     */
    public ProvinceCityDistinctData() {
    }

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

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings come first and the province list last; the Parcel constructor must read
        // them in this exact order.
        dest.writeString(this.errcode);
        dest.writeString(this.errmsg);
        dest.writeString(this.alert);
        // writeTypedList marks a null list with a -1 count, and createTypedArrayList turns that
        // back into null, so a missing info stays null after the round trip rather than becoming
        // empty.
        dest.writeTypedList(this.info);
    }

    protected ProvinceCityDistinctData(Parcel in) {
        this.errcode = in.readString();
        this.errmsg = in.readString();
        this.alert = in.readString();
        // This runs InfoBean.CREATOR once for each written province, so the list comes back as
        // fresh InfoBean objects holding the same names and cities.
        this.info = in.createTypedArrayList(InfoBean.CREATOR);
    }

    public static final Creator<ProvinceCityDistinctData> CREATOR = new Creator<ProvinceCityDistinctData>() {
        @Override
        public ProvinceCityDistinctData createFromParcel(Parcel source) {
            return new ProvinceCityDistinctData(source);
        }

        @Override
        public ProvinceCityDistinctData[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new ProvinceCityDistinctData[size];
        }
    };

    /**
     * One province: its name and its cities.
     */
    public static class InfoBean implements Parcelable {
        private String name;
        private List<CityBean> city;

        public InfoBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            // The cities are written inside their province's entry, so the tree is flattened depth
            // first: a province with two cities of three districts each writes its name, then each
            // city's name followed by that city's three district names.
            dest.writeTypedList(this.city);
        }

        protected InfoBean(Parcel in) {
            this.name = in.readString();
            // This must read the cities after the name, which mirrors the write order.
            this.city = in.createTypedArrayList(CityBean.CREATOR);
        }

        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };

        /**
         * One city: its name and the names of its districts.
         */
        public static class CityBean implements Parcelable {
            private String name;
            private List<String> district;

            public CityBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getDistrict() {
                return district;
            }

            public void setDistrict(List<String> district) {
                this.district = district;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                // writeStringList also marks a null list with -1, and createStringArrayList reads
                // that back as null, so a city without districts keeps a null list.
                dest.writeStringList(this.district);
            }

            protected CityBean(Parcel in) {
                this.name = in.readString();
                this.district = in.createStringArrayList();
            }

            public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
                @Override
                public CityBean createFromParcel(Parcel source) {
                    return new CityBean(source);
                }

                @Override
                public CityBean[] newArray(int size) {
                    return new CityBean[size];
                }
            };
        }
    }
}
