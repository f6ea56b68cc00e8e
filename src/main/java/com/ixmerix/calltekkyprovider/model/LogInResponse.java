/*
 * Login response: general_response gives the status and message, and the "result" object, read as
 * a LogInResult, carries the customer record.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class LogInResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;
    @SerializedName("result")
    private LogInResult logInResult;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }

    public LogInResult getLogInResult() {
        return logInResult;
    }
}
