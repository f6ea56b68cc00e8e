/*
 * Request body naming the customer_id and trip_id of a trip to cancel. It has setters only, and
 * Gson reads the fields when it writes the body.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class MyTripCancelRequest {

    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("trip_id")
    private String tripId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }
}
