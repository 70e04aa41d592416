/*
 * Event object that carries one text message.
 */
package com.torterex.kewuyou.component.print.event;

public class PrintMsgEvent {
    public String msg;

    public PrintMsgEvent(String msg) {
        this.msg = msg;
    }
}
