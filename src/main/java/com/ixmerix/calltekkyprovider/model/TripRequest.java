/*
 * Request body for trip queries: customer id, paging offset, trip id and trip status, all strings
 * under snake_case keys. Which setters a caller uses depends on the call, and any field left unset
 * stays null.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class TripRequest {

    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("offset")
    private String offset;
    @SerializedName("trip_id")
    private String tripId;
    @SerializedName("trip_status")
    private String tripStatus;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * The status is passed through as a free string; no set of allowed values is checked here.
     */
    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }
}
