/*
 * Reply wrapper that Gson fills by reflection: the shared "general_response" block and the
 * "result" object as MyTripResult. Each stays null when its key is missing.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class MyTripResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;
    @SerializedName("result")
    private MyTripResult myTripResult;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }

    public MyTripResult getMyTripResult() {
        return myTripResult;
    }
}
