/*
 * Response model that holds only general_response, with the status flag and message for an invoice
 * request.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class GenerateInvoiceResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }
}
