/*
 * Details of one request: the "request_detail" object is read with the same Trip model the trip
 * lists use, and the "request_images" array becomes RequestImage items.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestDetailResult {

    @SerializedName("request_detail")
    private Trip requestDetail;
    @SerializedName("request_images")
    private List<RequestImage> requestImages;

    public Trip getRequestDetail() {
        return requestDetail;
    }

    public List<RequestImage> getRequestImages() {
        return requestImages;
    }
}
