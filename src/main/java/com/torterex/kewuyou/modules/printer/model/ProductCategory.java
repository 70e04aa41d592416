package com.torterex.kewuyou.modules.printer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 打印机绑定的商品分类: one product category whose dishes a kitchen printer prints, kept as a row
 * per printer. Both ids are stored as strings.
 */
@SuppressWarnings("all")
@Table(name = "ProductCategory")
public class ProductCategory extends Model implements Parcelable {
    /**
     * Not unique, so one category can be bound to several printers, one row each.
     */
    @Column(name = "CategoryId")
    private String category_id;
    /**
     * The owning Printer's row id as a string. Nothing here removes these rows when that printer
     * is deleted.
     */
    @Column(name = "PrinterId")
    private String printer_id;
    @Column(name = "CategoryName")
    private String category_name;

    /**
     * ActiveAndroid needs a no-arg constructor to build rows when loading.
     */
    public ProductCategory() {
    }

    public ProductCategory(String category_id, String printer_id, String category_name) {
        this.category_id = category_id;
        this.printer_id = printer_id;
        this.category_name = category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getPrinter_id() {
        return printer_id;
    }

    public void setPrinter_id(String printer_id) {
        this.printer_id = printer_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    // Parcelable
    protected ProductCategory(Parcel in) {
        // Read in the order writeToParcel writes. The Model row id isn't part of the parcel.
        category_id = in.readString();
        printer_id = in.readString();
        category_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category_id);
        dest.writeString(printer_id);
        dest.writeString(category_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductCategory> CREATOR = new Parcelable.Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };
}
