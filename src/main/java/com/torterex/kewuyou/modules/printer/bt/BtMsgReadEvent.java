/*
 * Bundles a received byte buffer with the count of valid bytes in it and those bytes decoded as
 * text.
 */
package com.torterex.kewuyou.modules.printer.bt;

/**
 * 消息传递
 */

public class BtMsgReadEvent {
    public String message;
    public byte[] buffer;
    public int bytes;

    public BtMsgReadEvent(int bytes, byte[] buffer) {
        this.buffer = buffer;
        this.bytes = bytes;
        // Only the first bytes entries are decoded, using the platform default charset, and a
        // count larger than the buffer throws IndexOutOfBoundsException.
        this.message = new String(buffer,0, bytes);
    }
}
