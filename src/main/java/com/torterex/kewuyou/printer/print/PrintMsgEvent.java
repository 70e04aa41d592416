/*
 * Plain holder that pairs an int type code with a message string; both fields are public and can
 * be changed.
 */
package com.torterex.kewuyou.printer.print;

public class PrintMsgEvent {
    public int type;
    public String message;


    public PrintMsgEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
