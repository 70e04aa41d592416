/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: a pass-through
 * message, its task id and raw payload.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final String taskId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, byte[] payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
