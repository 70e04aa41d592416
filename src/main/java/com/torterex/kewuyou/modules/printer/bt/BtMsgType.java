package com.torterex.kewuyou.modules.printer.bt;

/**
 * 消息类型
 */

public class BtMsgType {
    // 蓝牙状态变化
    public static final int BLUETOOTH_STATUS_CHANGE = 0x01;
}
