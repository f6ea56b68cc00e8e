/*
 * Reply wrapper that pairs "general_response" with a "result" object read as TransactionResult.
 * Either field is null when its key is missing.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;
    @SerializedName("result")
    private TransactionResult transactionResult;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }

    public TransactionResult getTransactionResult() {
        return transactionResult;
    }
}
