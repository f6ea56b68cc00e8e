/*
 * One chat message read from JSON: the sender id, message text, message type and timestamp, all
 * kept as strings. There are getters but no setters, so Gson fills the private fields directly.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class Chat {

    @SerializedName("sender_id")
    private String senderId;
    @SerializedName("message")
    private String message;
    @SerializedName("message_type")
    private String messageType;
    @SerializedName("timestamp")
    private String timestamp;

    public String getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
