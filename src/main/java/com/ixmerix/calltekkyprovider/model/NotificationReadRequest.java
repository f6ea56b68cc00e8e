/*
 * Request body naming one notification by customer id and notification id, both strings under
 * snake_case keys. A field whose setter is never called stays null.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class NotificationReadRequest {

    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("notification_id")
    private String notificationId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
