/*
 * Summary of one trip or request read from JSON: request id, category and service names,
 * timestamp, currency code and total amount, all as strings. RequestDetailResult reuses this class
 * for its single "request_detail" object, so renaming a key here changes both the list parsing and
 * the detail parsing.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class Trip {

    @SerializedName("request_id")
    private String requestId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("service_name")
    private String serviceName;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("currency_code")
    private String currencyCode;
    /**
     * The total stays as text and is never combined with currencyCode here; the caller joins the
     * two for display.
     */
    @SerializedName("total_amount")
    private String totalAmount;

    public String getRequestId() {
        return requestId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
