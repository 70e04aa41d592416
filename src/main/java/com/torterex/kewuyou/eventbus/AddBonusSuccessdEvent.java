package com.torterex.kewuyou.eventbus;

/**
 * Posted after a bonus rule is saved; msg "reload" asks the bonus screen to reload its rules.
 */
public class AddBonusSuccessdEvent {
    private String msg;

    public AddBonusSuccessdEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
