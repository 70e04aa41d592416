/*
 * Turns the system's Bluetooth broadcasts into method calls on the screen. onStart registers one
 * receiver for six actions, and onReceive matches each intent's action and calls the matching
 * BtInterface method with the raw intent. Because registration happens in onStart and removal in
 * onStop, callbacks arrive only between those two calls. A subclass that overrides either method
 * must call super to keep the pair balanced. Subclasses read any extras they need from the intent
 * themselves.
 */
package com.torterex.kewuyou.modules.printer.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.utils.ToastUtils;

/**
 * Base of the Bluetooth screens: while the screen is started it receives the Bluetooth broadcasts
 * and hands each to its BtInterface callback. The callbacks do nothing here; a screen overrides
 * those it needs.
 */
public abstract class BluetoothActivity extends BaseActivity implements BtInterface {

    /**
     * A single receiver instance serves the whole activity, so the same object is both registered
     * and unregistered. Any action other than the six checked below falls through and is ignored.
     */
    private final BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                btPairingRequest(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // A new filter is built on each onStart. Only the set of actions matters, not the order
        // they are added in.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Bluetooth broadcasts come from the system, which a not-exported receiver still gets
        // (from API 33 the flag is required).
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBtReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBtReceiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This call pairs with the registerReceiver in onStart. Unregistering a receiver that
        // isn't registered throws IllegalArgumentException, so removing or moving either call
        // breaks the pair.
        unregisterReceiver(mBtReceiver);
    }

    protected void showToast(String message) {
        ToastUtils.show(message, this);
    }

    @Override
    public void btFoundDevice(Intent intent) {
    }

    @Override
    public void btStartDiscovery(Intent intent) {
    }

    @Override
    public void btFinishDiscovery(Intent intent) {
    }

    @Override
    public void btBondStatusChange(Intent intent) {
    }

    @Override
    public void btPairingRequest(Intent intent) {
    }

    @Override
    public void btStatusChanged(Intent intent) {
    }
}
