/*
 * Request body that asks for one request's details, using the customer id and the request id, each
 * a string under its snake_case key.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class RequestDetailRequest {

    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("request_id")
    private String requestId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
