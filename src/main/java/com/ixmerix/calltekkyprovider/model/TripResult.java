/*
 * One page of Trip items plus the total. The total uses the key "total_trip_count", not the
 * "total_count" key that MyTripResult reads, and it arrives as a string.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripResult {

    @SerializedName("trip_list")
    private List<Trip> tripList;
    @SerializedName("total_trip_count")
    private String totalTripCount;

    public List<Trip> getTripList() {
        return tripList;
    }

    public String getTotalTripCount() {
        return totalTripCount;
    }
}
