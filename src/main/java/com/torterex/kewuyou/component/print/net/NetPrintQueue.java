/*
 * Keeps one queue per printer IP and sends jobs over NetConnectionService. add stores the bytes
 * and copy count and starts connecting; once connected, write sends mCount copies, then stops and
 * drops the service and sets the count back to 1, so each job opens a new connection. print is a
 * single-copy alternative. The first Context given to getQueue is kept statically and used for
 * every service created.
 */
package com.torterex.kewuyou.component.print.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class NetPrintQueue {
    private static Map<String, NetPrintQueue> mMap = new HashMap<>();
    private static Context mContext;
    private byte[] mBytes;
    private String mIp;
    private int mPort;
    private NetConnectionService mNetService;
    private int mCount = 1;

    private NetPrintQueue(String ip, int port) {
        mIp = ip;
        mPort = port;
    }

    public static NetPrintQueue getQueue(Context context, String ip, int port) {
        // Keyed by IP only: a later call with the same IP and another port returns the existing
        // queue with its first port.
        NetPrintQueue instance = mMap.get(ip);
        if (instance == null) {
            instance = new NetPrintQueue(ip, port);
            mMap.put(ip, instance);
        }
        if (mContext == null) {
            mContext = context;
        }
        return instance;
    }

    public void add(byte[] bytes, int count) {
        this.mBytes = bytes;
        this.mCount = count;
        connect();
    }

    public void print() {
        try {
            if (mBytes != null) {
                if (mNetService == null) {
                    mNetService = new NetConnectionService(mContext);
                }

                // state 2: connected
                if (mNetService.getState() != 2) {
                    mNetService.connect(mIp, mPort);
                } else {
                    // Sends one copy regardless of mCount, and leaves the service open.
                    mNetService.write(mBytes);
                    mBytes = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connect() {
        if (mBytes != null) {
            if (mNetService == null) {
                mNetService = new NetConnectionService(mContext);
            }
            mNetService.connect(mIp, mPort);
        }
    }

    public void write() {
        if (mNetService != null && mNetService.getState() == 2) {
            for (int i = 0; i < mCount; i++) {
                mNetService.write(mBytes);
            }
            mBytes = null;
            mNetService.stop();
            mNetService = null;
            mCount = 1;
        }
    }
}
