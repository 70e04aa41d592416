/*
 * Guards its state with the object's monitor, while the blocking connect and the writes run
 * outside it. connect starts a thread and stores it in mConnectThread, and onConnected or
 * onConnectFailed act only if that thread is still the current one, so after a stop or a newer
 * connect an older thread's result counts for nothing. After connecting, the thread has the queue
 * write its job and uses the write counters to decide whether to report success.
 */
package com.torterex.kewuyou.component.print.net;

import android.content.Context;

import com.torterex.kewuyou.component.print.event.PrintMsgEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP connection to one network printer (ESC/POS bytes to ip:port, usually 9100) for
 * NetPrintQueue. connect opens the socket on a thread of its own; once connected (state 2) that
 * thread has the queue for this ip write its pending job. The outcome is posted as PrintMsgEvent.
 */
public class NetConnectionService {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * In milliseconds: socket.connect gives up after five seconds, and the thread then reports
     * failure.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    private final Context mContext;
    private int mState = STATE_NONE;
    private Socket mSocket;
    private OutputStream mOut;
    private Thread mConnectThread;
    private volatile int mWritten;
    private volatile boolean mWriteFailed;

    public NetConnectionService(Context context) {
        mContext = context;
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Drops any current connection and connects to ip:port.
     */
    public synchronized void connect(final String ip, final int port) {
        // stop clears mConnectThread first, so a thread still connecting from an earlier call is
        // ignored when it finishes.
        stop();
        mState = STATE_CONNECTING;
        mConnectThread = new Thread("NetPrintConnect") {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                    // If stop or another connect ran in the meantime, the new socket is closed
                    // instead of kept.
                    if (!onConnected(this, socket)) {
                        closeQuietly(socket);
                        return;
                    }
                } catch (Exception e) {
                    closeQuietly(socket);
                    onConnectFailed(this);
                    return;
                }
                // Reset before the queue writes, so the counters cover only this connection's job.
                mWritten = 0;
                mWriteFailed = false;
                NetPrintQueue.getQueue(mContext, ip, port).write();
                // Success is posted only if at least one write went through and none failed; with
                // nothing pending, neither success nor failure is posted.
                if (mWritten > 0 && !mWriteFailed) {
                    EventBus.getDefault().post(new PrintMsgEvent("打印成功"));
                }
            }
        };
        mConnectThread.start();
    }

    /**
     * Runs under the lock, so it cannot interleave with stop. If getOutputStream throws, the
     * exception reaches the thread's catch, which closes the socket and reports a failed
     * connection.
     */
    private synchronized boolean onConnected(Thread thread, Socket socket) throws IOException {
        if (mConnectThread != thread) {
            return false;
        }
        mOut = socket.getOutputStream();
        mSocket = socket;
        mState = STATE_CONNECTED;
        return true;
    }

    private synchronized void onConnectFailed(Thread thread) {
        // A failure from an outdated thread is dropped without posting anything.
        if (mConnectThread == thread) {
            mConnectThread = null;
            mState = STATE_NONE;
            EventBus.getDefault().post(new PrintMsgEvent("连接网络打印机失败"));
        }
    }

    /**
     * Sends the bytes to the printer; does nothing unless connected.
     */
    public void write(byte[] bytes) {
        OutputStream out;
        // The stream is taken under the lock but written outside it, so a slow printer does not
        // block stop or getState.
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
            // Each failed write posts its own failure message, and mWriteFailed then keeps the
            // success message from being posted.
            mWriteFailed = true;
            EventBus.getDefault().post(new PrintMsgEvent("打印失败"));
        }
    }

    /**
     * The connect thread is not interrupted: a connect in progress runs on to success or timeout
     * and is then discarded by the thread check, and later writes return early because the state
     * is no longer connected.
     */
    public synchronized void stop() {
        mConnectThread = null;
        if (mSocket != null) {
            closeQuietly(mSocket);
        }
        mSocket = null;
        mOut = null;
        mState = STATE_NONE;
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
