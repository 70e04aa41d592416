/*
 * Wraps a received byte buffer with its length and its text, decoded from the first bytes entries
 * using the default charset.
 */
package com.torterex.kewuyou.component.print.event;

public class MsgReadEvent {
    public String message;
    public byte[] buffer;
    public int bytes;

    public MsgReadEvent(int bytes, byte[] buffer) {
        this.buffer = buffer;
        this.bytes = bytes;
        this.message = new String(this.buffer, 0, this.bytes);
    }
}
