/*
 * One trip read from JSON: its id, pickup and delivery addresses and travel date-time, all strings
 * with getters only.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class MyTrip {

    /**
     * Read from the JSON key trip_id, not my_trip_id.
     */
    @SerializedName("trip_id")
    private String myTripId;
    @SerializedName("pickup_address")
    private String pickupAddress;
    @SerializedName("delivery_address")
    private String deliveryAddress;
    @SerializedName("travel_date_time")
    private String travelDate;

    public String getMyTripId() {
        return myTripId;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getTravelDate() {
        return travelDate;
    }
}
