/*
 * Reply to the read request; it keeps only the "general_response" status block.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class NotificationReadResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }
}
