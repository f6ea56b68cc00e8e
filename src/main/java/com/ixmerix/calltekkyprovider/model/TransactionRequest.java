/*
 * Request body that carries only the customer id, under the "customer_id" key.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class TransactionRequest {

    @SerializedName("customer_id")
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
