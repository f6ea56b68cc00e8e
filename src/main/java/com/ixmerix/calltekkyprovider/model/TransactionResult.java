/*
 * Wraps the "transaction_list" array; the list is null, not empty, when the key is missing.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionResult {

    @SerializedName("transaction_list")
    private List<Transaction> transactionList;

    public List<Transaction> getTransactionList() {
        return transactionList;
    }
}
