/*
 * Wraps the "notification_list" array as NotificationData items. When the key is missing, the list
 * is null rather than empty.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResult {

    @SerializedName("notification_list")
    private List<NotificationData> notificationList;

    public List<NotificationData> getNotificationList() {
        return notificationList;
    }
}
