/*
 * Holds one Bluetooth print job (bytes, copy count, device address) in a single process-wide
 * instance and sends it through BtConnectService. add stores the job and starts a connection; once
 * the service reports connected, write or print sends the bytes mCount times. write then posts
 * reset with a 2000 ms delay on the calling thread's Looper, which stops the service and clears
 * the static instance so the next getQueue builds a new one. Instance methods synchronize on the
 * instance.
 */
package com.torterex.kewuyou.component.print.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class BtPrintQueue {
    /**
     * Shared by both getQueue overloads and set back to null by reset.
     */
    private static BtPrintQueue mBtPrintQueue;
    private byte[] mBytes;
    private BluetoothAdapter mAdapter;
    private BtConnectService mBtService;
    private String mDeviceAddress;
    private Context mContext;
    private int mCount = 1;

    private BtPrintQueue(Context context) {
        mContext = context;
    }

    private BtPrintQueue(String address, Context context) {
        this.mDeviceAddress = address;
        this.mContext = context;
    }

    /**
     * Double-checked creation: address and context are used only when no instance exists yet,
     * otherwise the existing one is returned unchanged.
     */
    public static BtPrintQueue getQueue(Context context, String address) {
        if (mBtPrintQueue == null) {
            synchronized (BtPrintQueue.class) {
                if (mBtPrintQueue == null) {
                    mBtPrintQueue = new BtPrintQueue(address, context);
                }
            }
        }
        return mBtPrintQueue;
    }

    public static BtPrintQueue getQueue(Context context) {
        if (mBtPrintQueue == null) {
            synchronized (BtPrintQueue.class) {
                if (mBtPrintQueue == null) {
                    mBtPrintQueue = new BtPrintQueue(context);

                }
            }
        }
        return mBtPrintQueue;
    }

    /**
     * Replaces any pending job rather than appending, then only connects; the bytes are sent later
     * by write or print.
     */
    public synchronized void add(byte[] bytes, int count, String address) {
        this.mBytes = bytes;
        this.mCount = count;
        this.mDeviceAddress = address;
        connect();
    }

    /**
     * If not connected, starts connecting and keeps mBytes; if connected, writes mCount copies and
     * clears mBytes, so a repeat call does nothing until the next add.
     */
    public synchronized void print() {
        try {
            if (mBytes != null) {
                if (mAdapter == null) {
                    mAdapter = BluetoothAdapter.getDefaultAdapter();
                }

                if (mBtService == null) {
                    mBtService = new BtConnectService(mContext);
                }

                // state 3: connected
                if (mBtService.getState() != 3) {
                    if (!TextUtils.isEmpty(mDeviceAddress)) {
                        BluetoothDevice device = mAdapter.getRemoteDevice(mDeviceAddress);
                        mBtService.connect(device);
                    }
                } else {
                    for (int i = 0; i < mCount; i++) {
                        mBtService.write(mBytes);
                    }
                    mBytes = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void connect() {
        if (mBytes != null) {
            if (mAdapter == null) {
                mAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            if (mBtService == null) {
                mBtService = new BtConnectService(mContext);
            }

            if (!TextUtils.isEmpty(mDeviceAddress)) {
                BluetoothDevice device = mAdapter.getRemoteDevice(mDeviceAddress);
                mBtService.connect(device);
            }
        }
    }

    /**
     * Does nothing unless connected; mBytes is not cleared here but by reset.
     */
    public synchronized void write() {
        if (mBtService != null && mBtService.getState() == 3) {
            for (int i = 0; i < mCount; i++) {
                mBtService.write(mBytes);
            }
            // Handler() needs a Looper on the current thread, so one is prepared before creating
            // it.
            Looper.prepare();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            }, 2000);
        }
    }

    /**
     * Also sets the copy count back to its default of 1.
     */
    private synchronized void reset() {
        mBytes = null;
        mBtService.stop();
        mBtService = null;
        mBtPrintQueue = null;
        mCount = 1;
    }
}
