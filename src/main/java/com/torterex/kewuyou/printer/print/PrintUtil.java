/*
 * Stores and reads the chosen Bluetooth printer's address and name in the private "bt"
 * SharedPreferences file. It also checks whether the saved address is among the adapter's bonded
 * devices. The getters return an empty string when nothing is saved, and PrintQueue and
 * isDefaultDeviceBonded treat that as no printer.
 */
package com.torterex.kewuyou.printer.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torterex.kewuyou.printer.bt.BtUtil;

import java.util.Set;

public class PrintUtil {
    public static String getDefaultAddress(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bt", Context.MODE_PRIVATE);
        return sp.getString("default_bluetooth_device_address", "");
    }

    public static void setDefaultAddress(Context context, String address) {
        SharedPreferences sp = context.getSharedPreferences("bt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("default_bluetooth_device_address", address);
        // apply writes to disk asynchronously, but the getters see the new value at once.
        editor.apply();
    }

    public static String getDefaultName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bt", Context.MODE_PRIVATE);
        return sp.getString("default_bluetooth_device_name", "");
    }

    public static void setDefaultName(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences("bt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("default_bluetooth_device_name", name);
        editor.apply();
    }

    /**
     * Returns true only when BtUtil reports Bluetooth open, an address is saved, and a bonded
     * device has exactly that address string. The comparison is case-sensitive.
     */
    public static boolean isDefaultDeviceBonded(Context context, BluetoothAdapter adapter) {
        if (!BtUtil.isOpen(adapter)) {
            return false;
        }
        String address = getDefaultAddress(context);
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        if (pairedDevices == null || pairedDevices.isEmpty()) {
            return false;
        }
        for (BluetoothDevice device : pairedDevices) {
            if (device.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }
}
