/*
 * Connection list response: general_response carries the status and message, and the "result"
 * object becomes a ConnectionResult holding the users. Either one stays null if the JSON lacks it.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class ConnectionListResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;
    @SerializedName("result")
    private ConnectionResult connectionResult;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }
}
