/*
 * Two integer message codes that tell a device state change apart from a text notice.
 */
package com.torterex.kewuyou.modules.printer.printer;

/**
 * 打印的消息类型
 */

public class PrinterMsgType {
    public static final int MESSAGE_STATE_CHANGE = 0x01 ;		// 设备状态改变
    public static final int MESSAGE_TOAST = 0x02;				// 提示信息
}
