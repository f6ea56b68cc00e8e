/*
 * Customer record read from JSON that holds only customer_id; because it is Serializable, it can
 * be put into an Intent or a Bundle.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customer implements Serializable {

    @SerializedName("customer_id")
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }
}
