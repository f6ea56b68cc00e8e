/*
 * Reply wrapper that pairs "general_response" with a "result" object read as TripResult. Each
 * field is null when its key is missing.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class TripResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;
    @SerializedName("result")
    private TripResult tripResult;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }

    public TripResult getTripResult() {
        return tripResult;
    }
}
