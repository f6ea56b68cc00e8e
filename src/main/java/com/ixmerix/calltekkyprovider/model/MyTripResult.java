/*
 * Holds one page of MyTrip entries and the total count. The count arrives as a string, so callers
 * must parse it before comparing it with the list size.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyTripResult {

    @SerializedName("my_trip_list")
    private List<MyTrip> myTripList;
    @SerializedName("total_count")
    private String totalCount;

    public List<MyTrip> getMyTripList() {
        return myTripList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
