package com.torterex.kewuyou.modules.printer.bt;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙开关与搜索. Every method accepts a null adapter (a device without Bluetooth) and then does
 * nothing.
 */
public class BtUtil {

    public static boolean isOpen(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }

    public static void enable(BluetoothAdapter adapter) {
        if (adapter != null) {
            adapter.enable();
        }
    }

    public static void disable(BluetoothAdapter adapter) {
        if (adapter != null) {
            adapter.disable();
        }
    }

    /**
     * Restarts discovery; found devices arrive as ACTION_FOUND broadcasts (BluetoothActivity).
     */
    public static void searchDevices(BluetoothAdapter adapter) {
        if (adapter != null) {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            adapter.startDiscovery();
        }
    }

    public static void cancelDiscovery(BluetoothAdapter adapter) {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}
