/*
 * One transaction row read from JSON: transaction id, request id, user name, currency code, final
 * amount and timestamp. Every value, the amount included, is a String, so any arithmetic, sorting
 * or currency formatting needs parsing first. Gson sets the fields, and only getters are exposed.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class Transaction {

    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("currency_code")
    private String currencyCode;
    /**
     * The amount stays exactly as received; for example, "12.5" is not padded to "12.50" here.
     */
    @SerializedName("final_amount")
    private String finalAmount;
    @SerializedName("timestamp")
    private String timestamp;

    public String getTransactionId() {
        return transactionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
