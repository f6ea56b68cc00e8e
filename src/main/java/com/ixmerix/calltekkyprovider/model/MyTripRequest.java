/*
 * Outgoing body holding a customer id and a paging offset, both strings under snake_case keys.
 * There are setters only, because Gson reads the fields directly when it serializes.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class MyTripRequest {

    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("offset")
    private String offset;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
