/*
 * Buffers raw print chunks and sends them over Bluetooth to the printer whose address PrintUtil
 * has saved. One shared instance keeps the queue, the adapter and the BtConnectService. Each
 * enqueue call appends its data and then runs flush while holding the instance lock. flush writes
 * chunks in order and drops each one only when the service reports it is connected. Otherwise
 * flush starts a connection and leaves the queue as it is for a later flush.
 */
package com.torterex.kewuyou.printer.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.torterex.kewuyou.printer.bt.BtConnectService;

import java.util.ArrayList;

public class PrintQueue {
    private static Context context;
    private static PrintQueue instance;
    private BluetoothAdapter adapter;
    private BtConnectService connectService;
    private ArrayList<byte[]> queue;

    /**
     * Only the first Context passed in is kept; later calls cannot replace it.
     */
    public static PrintQueue getInstance(Context ctx) {
        if (instance == null) {
            instance = new PrintQueue();
        }
        if (context == null) {
            context = ctx;
        }
        return instance;
    }

    private PrintQueue() {

    }

    public synchronized void flush() {
        try {
            if (queue != null && queue.size() > 0) {
                if (adapter == null) {
                    adapter = BluetoothAdapter.getDefaultAdapter();
                }

                if (connectService == null) {
                    connectService = new BtConnectService(context);
                }

                // 3: 已连接
                if (connectService.getState() != 3) {
                    String defaultAddress = PrintUtil.getDefaultAddress(context);
                    if (TextUtils.isEmpty(defaultAddress)) {
                        // With no saved printer the queue is kept and nothing is sent.
                        return;
                    }
                    final BluetoothDevice device = adapter.getRemoteDevice(defaultAddress);
                    connectService.connect(device);
                } else {
                    while (queue.size() > 0) {
                        connectService.write(queue.get(0));
                        // Each chunk is removed only after its write, so an exception during write
                        // leaves that chunk at the head for the next flush.
                        queue.remove(0);
                    }
                }
            }
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }
    }

    public synchronized void enqueueAll(ArrayList<byte[]> lst) {
        if (queue == null) {
            queue = new ArrayList<>();
        }
        if (lst != null)
            queue.addAll(lst);
        flush();
    }

    public synchronized void enqueue(byte[] data) {
        if (queue == null) {
            queue = new ArrayList<>();
        }
        if (data != null)
            queue.add(data);

        flush();
    }
}
