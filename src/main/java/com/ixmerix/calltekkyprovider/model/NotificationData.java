/*
 * One notification read from JSON: its id, the request it points to, the message text and the
 * timestamp, kept as the raw server string. Fields have getters only and are set by Gson; a key
 * missing from the reply leaves its field null.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class NotificationData {

    @SerializedName("notification_id")
    private String notificationId;
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("message")
    private String message;
    @SerializedName("timestamp")
    private String timestamp;

    public String getNotificationId() {
        return notificationId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
