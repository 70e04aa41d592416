package com.torterex.kewuyou.modules.printer.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torterex.kewuyou.modules.printer.bt.BtUtil;

import java.util.Set;

/**
 * 默认蓝牙打印机: the address and name of the device chosen in SearchBtDeviceActivity, kept in the
 * private "bt" preferences (the same file and keys as the older printer.print.PrintUtil).
 * BtService prints to this device.
 */
public class PrintUtil {
    private static final String PREFS = "bt";
    private static final String KEY_ADDRESS = "default_bluetooth_device_address";
    private static final String KEY_NAME = "default_bluetooth_device_name";

    /**
     * "" when no device has been saved.
     */
    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ADDRESS, "");
    }

    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_ADDRESS, address);
        editor.apply();
    }

    public static void setDefaultBluetoothDeviceName(Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_NAME, name);
        editor.apply();
    }

    /**
     * True when Bluetooth is on and the saved default device is among the bonded devices.
     */
    public static boolean isBondPrinter(Context context, BluetoothAdapter adapter) {
        if (!BtUtil.isOpen(adapter)) {
            return false;
        }
        String address = getDefaultBluethoothDeviceAddress(context);
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        if (devices == null) {
            return false;
        }
        for (BluetoothDevice device : devices) {
            if (address.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
