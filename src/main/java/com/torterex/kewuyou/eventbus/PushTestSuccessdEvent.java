package com.torterex.kewuyou.eventbus;

/**
 * Posted when a test push arrives; msg is "testPush" for the push sent from TestPushActivity.
 */
public class PushTestSuccessdEvent {
    private String msg;

    public PushTestSuccessdEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
