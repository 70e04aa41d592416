package com.torterex.kewuyou.modules.printer.service;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.text.TextUtils;

import com.torterex.kewuyou.component.print.event.PrintMsgEvent;
import com.torterex.kewuyou.modules.printer.bt.BtUtil;
import com.torterex.kewuyou.modules.printer.printer.PrintUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙打印服务: action "action_print" carries a receipt as a list of byte chunks (printer commands
 * and GBK text) under "print_extra"; the chunks are written in order to the default Bluetooth
 * printer (PrintUtil) over an RFCOMM (SPP) socket. Jobs run one after another on the service's
 * worker thread; the outcome is posted as a PrintMsgEvent.
 */
public class BtService extends IntentService {
    public static final String ACTION_PRINT = "action_print";
    public static final String EXTRA_PRINT = "print_extra";

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BtService() {
        super("BtService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_PRINT.equals(intent.getAction())) {
            return;
        }
        Serializable extra = intent.getSerializableExtra(EXTRA_PRINT);
        if (!(extra instanceof List)) {
            return;
        }
        List<?> chunks = (List<?>) extra;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(this);
        if (!BtUtil.isOpen(adapter) || TextUtils.isEmpty(address)) {
            EventBus.getDefault().post(new PrintMsgEvent("未连接蓝牙打印机"));
            return;
        }

        BluetoothSocket socket = null;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            BtUtil.cancelDiscovery(adapter);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            OutputStream out = socket.getOutputStream();
            for (Object chunk : chunks) {
                if (chunk instanceof byte[]) {
                    out.write((byte[]) chunk);
                }
            }
            out.flush();
            EventBus.getDefault().post(new PrintMsgEvent("打印成功"));
        } catch (Exception e) {
            EventBus.getDefault().post(new PrintMsgEvent("打印失败"));
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
