package com.torterex.kewuyou.component.print.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;

import com.torterex.kewuyou.component.print.event.MsgReadEvent;
import com.torterex.kewuyou.component.print.event.PrintMsgEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth (SPP) connection to one printer for BtPrintQueue. connect opens the RFCOMM socket on a
 * thread of its own; once connected (state 3) that thread has the queue write its pending job,
 * then keeps the thread's Looper running so the queue's delayed reset can run there; stop closes
 * the socket and ends that Looper. Bytes the printer sends back are posted as MsgReadEvent, a
 * finished job, a failed connection or a failed write as PrintMsgEvent.
 */
public class BtConnectService {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context mContext;
    private int mState = STATE_NONE;
    private BluetoothSocket mSocket;
    private OutputStream mOut;
    private Thread mConnectThread;
    private Thread mReadThread;
    private Looper mWriteLooper;
    private volatile int mWritten;
    private volatile boolean mWriteFailed;

    public BtConnectService(Context context) {
        mContext = context;
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        mState = state;
    }

    /**
     * Drops any current connection and connects to the device.
     */
    public synchronized void connect(final BluetoothDevice device) {
        stop();
        setState(STATE_CONNECTING);
        mConnectThread = new Thread("BtConnect") {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null && adapter.isDiscovering()) {
                        adapter.cancelDiscovery();
                    }
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                } catch (Exception e) {
                    closeQuietly(socket);
                    onConnectFailed(this);
                    return;
                }
                if (!onConnected(this, socket)) {
                    closeQuietly(socket);
                    return;
                }
                mWritten = 0;
                mWriteFailed = false;
                BtPrintQueue.getQueue(mContext).write();
                if (mWritten > 0 && !mWriteFailed) {
                    EventBus.getDefault().post(new PrintMsgEvent("打印成功"));
                }
                if (Looper.myLooper() != null) {
                    synchronized (BtConnectService.this) {
                        mWriteLooper = Looper.myLooper();
                    }
                    Looper.loop();
                }
            }
        };
        mConnectThread.start();
    }

    private synchronized void onConnectFailed(Thread thread) {
        if (mConnectThread == thread) {
            mConnectThread = null;
            setState(STATE_NONE);
            EventBus.getDefault().post(new PrintMsgEvent("连接蓝牙打印机失败"));
        }
    }

    /**
     * False when stop or another connect came first; the socket is then not used.
     */
    private synchronized boolean onConnected(Thread thread, BluetoothSocket socket) {
        if (mConnectThread != thread) {
            return false;
        }
        try {
            mOut = socket.getOutputStream();
            final InputStream in = socket.getInputStream();
            mSocket = socket;
            mReadThread = new Thread("BtRead") {
                @Override
                public void run() {
                    byte[] buffer = new byte[1024];
                    try {
                        int bytes;
                        while ((bytes = in.read(buffer)) > 0) {
                            EventBus.getDefault().post(new MsgReadEvent(bytes, buffer.clone()));
                        }
                    } catch (IOException ignored) {
                        // the socket was closed
                    }
                }
            };
            mReadThread.start();
            setState(STATE_CONNECTED);
            return true;
        } catch (IOException e) {
            mConnectThread = null;
            setState(STATE_NONE);
            EventBus.getDefault().post(new PrintMsgEvent("连接蓝牙打印机失败"));
            return false;
        }
    }

    /**
     * Writes the bytes to the connected printer; does nothing unless connected.
     */
    public void write(byte[] bytes) {
        OutputStream out;
        synchronized (this) {
            if (mState != STATE_CONNECTED || mOut == null || bytes == null) {
                return;
            }
            out = mOut;
        }
        try {
            out.write(bytes);
            out.flush();
            mWritten++;
        } catch (IOException e) {
            mWriteFailed = true;
            EventBus.getDefault().post(new PrintMsgEvent("打印失败"));
        }
    }

    /**
     * Closes the connection and ends the connection thread's Looper.
     */
    public synchronized void stop() {
        mConnectThread = null;
        closeQuietly(mSocket);
        mSocket = null;
        mOut = null;
        mReadThread = null;
        if (mWriteLooper != null) {
            mWriteLooper.quit();
            mWriteLooper = null;
        }
        setState(STATE_NONE);
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
