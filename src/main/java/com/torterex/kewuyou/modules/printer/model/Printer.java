/*
 * Stores one printer's connection and printing settings as a row of the Printers table through
 * ActiveAndroid, and lets the object pass between Android components as a Parcelable. A printer is
 * reached either by MAC address or by IP address and port, so each of the two filling constructors
 * leaves the other address unset. Parceling writes the fields in a fixed order, and the Parcel
 * constructor must read them back in that same order.
 */
package com.torterex.kewuyou.modules.printer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.torterex.kewuyou.modules.printer.PrinterConstants;

@SuppressWarnings("all")
@Table(name = "Printers")
public class Printer extends Model implements Parcelable {

    @Column(name = "Name")
    private String name;
    /**
     * Meant to hold a PrinterConstants.PrinterType code, BT or NET, and is stored exactly as
     * given.
     */
    @Column(name = "Type")
    private int type;

    @Column(name = "PagerSpecification")
    private int pager_specification = PrinterConstants.Pager_Specification.SPE_58;

    @Column(name = "Mac")
    private String mac;

    /**
     * SQLite lets several rows hold null in a unique column, so many printers without an IP can be
     * saved, but two printers with the same IP cannot.
     */
    @Column(name = "Ip", unique = true)
    private String ip;
    /**
     * 9100 stays in place when the MAC constructor or the no-argument constructor is used.
     */
    @Column(name = "Port")
    private int port = 9100;

    @Column(name = "ReceiptType")
    private int receipt_type = PrinterConstants.ReceiptType.FOREGROUND;
    @Column(name = "PrintNum")
    private int print_num = 1;
    @Column(name = "AutoPrint")
    private boolean auto_print = false;
    @Column(name = "PrintArea")
    private int print_area = PrinterConstants.PrintArea.ALL;

    /**
     * ActiveAndroid needs a no-argument constructor to build instances when it loads rows, and the
     * field defaults above apply until the columns are filled in.
     */
    public Printer() {

    }

    /**
     * Sets the IP and port and leaves mac null.
     */
    public Printer(String name, int type, int pager_specification, String ip, int port, int receipt_type, int print_num, boolean auto_print, int print_area) {
        this.name = name;
        this.type = type;
        this.pager_specification = pager_specification;
        this.ip = ip;
        this.port = port;
        this.receipt_type = receipt_type;
        this.print_num = print_num;
        this.auto_print = auto_print;
        this.print_area = print_area;
    }

    /**
     * Sets mac, leaves ip null and keeps port at its default of 9100.
     */
    public Printer(String name, int type, String mac, int pager_specification, int receipt_type, int print_num, boolean auto_print, int print_area) {
        this.name = name;
        this.type = type;
        this.mac = mac;
        this.pager_specification = pager_specification;
        this.receipt_type = receipt_type;
        this.print_num = print_num;
        this.auto_print = auto_print;
        this.print_area = print_area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPager_specification() {
        return pager_specification;
    }

    public void setPager_specification(int pager_specification) {
        this.pager_specification = pager_specification;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getReceipt_type() {
        return receipt_type;
    }

    public void setReceipt_type(int receipt_type) {
        this.receipt_type = receipt_type;
    }

    public int getPrint_num() {
        return print_num;
    }

    public void setPrint_num(int print_num) {
        this.print_num = print_num;
    }

    public boolean isAuto_print() {
        return auto_print;
    }

    public void setAuto_print(boolean auto_print) {
        this.auto_print = auto_print;
    }

    public int getPrint_area() {
        return print_area;
    }

    public void setPrint_area(int print_area) {
        this.print_area = print_area;
    }


    // Parcelable
    protected Printer(Parcel in) {
        // These reads must follow the exact order of writeToParcel, because swapping two reads of
        // the same kind would silently swap the values instead of failing.
        name = in.readString();
        type = in.readInt();
        pager_specification = in.readInt();
        mac = in.readString();
        ip = in.readString();
        port = in.readInt();
        receipt_type = in.readInt();
        print_num = in.readInt();
        // The boolean is sent as a single byte, 1 for true and 0 for false, so any nonzero byte
        // reads back as true.
        auto_print = in.readByte() != 0;
        print_area = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these declared fields are written, so nothing held by the Model superclass goes
        // through the parcel.
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(pager_specification);
        dest.writeString(mac);
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeInt(receipt_type);
        dest.writeInt(print_num);
        dest.writeByte((byte) (auto_print ? 1 : 0));
        dest.writeInt(print_area);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }


    /**
     * Android uses this field to rebuild Printer objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Printer> CREATOR = new Parcelable.Creator<Printer>() {
        @Override
        public Printer createFromParcel(Parcel in) {
            return new Printer(in);
        }

        @Override
        public Printer[] newArray(int size) {
            return new Printer[size];
        }
    };
}
