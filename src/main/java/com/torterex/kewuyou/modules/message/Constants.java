/*
 * Shared constants for the message module: an action string for arriving chat messages, two
 * message codes that mark send and resend completion, and small integer codes grouped in nested
 * interfaces for the side a row is laid out on, the kind of message content, the send state and a
 * spread-or-send mode.
 */
package com.torterex.kewuyou.modules.message;

public class Constants {
    public static final String ACTION_CHAT_MESSAGE_ARRIVED = "ACTION_CHAT_MESSAGE_ARRIVED";
    public static final int WHAT_MESSAGE_SEND_COMPLETED = 222;
    public static final int WHAT_MESSAGE_RESEND_COMPLETED = 223;

    /**
     * Side on which a message row is laid out.
     */
    public interface LayoutType {
        public static final int LEFT = 0;
        public static final int RIGHT = 1;
        public static final int CENTER = 2;
    }

    public interface ContentType {
        public static final int TEXT = 1;   //文字
        public static final int ORDER = 2;  //订单
        public static final int SCAN = 3;   //扫码
        public static final int SWIPE = 4;  //刷卡
        public static final int REDENV = 5; //红包
        public static final int COUPON = 6; //优惠券
        public static final int TIP = 7;    //提示
        public static final int RECHARGE = 8;//充值
    }

    /**
     * Send state of a message; SUCCESS is zero.
     */
    public interface SendState {
        public static final int SUCCESS = 0;
        public static final int SENDING = 1;
        public static final int FAILED = 2;
    }

    public interface SendSpread {
        public static final int SPREAD = 0;
        public static final int SEND = 1;
    }
}
