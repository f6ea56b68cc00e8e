/*
 * Reply wrapper that pairs the "general_response" block with a "result" object holding the
 * notification list. The result is null when the server leaves that key out.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class NotificationDataResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;
    @SerializedName("result")
    private NotificationResult notificationResult;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }

    public NotificationResult getNotificationResult() {
        return notificationResult;
    }
}
