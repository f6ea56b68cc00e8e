/*
 * Reply wrapper that pairs "general_response" with a "result" object read as RequestDetailResult.
 * Either field is null when its key is missing from the reply.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class RequestDetailResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;
    @SerializedName("result")
    private RequestDetailResult requestDetailResult;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }

    public RequestDetailResult getRequestDetailResult() {
        return requestDetailResult;
    }
}
