/*
 * Stand-in for the Getui push SDK's GTTransmitMessage (com.igexin.sdk.message). No Maven registry
 * serves the SDK. A pass-through message: its payload and the ids the feedback call needs.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;
    private final String taskId;
    private final String messageId;

    public GTTransmitMessage(byte[] payload, String taskId, String messageId) {
        this.payload = payload;
        this.taskId = taskId;
        this.messageId = messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }
}
