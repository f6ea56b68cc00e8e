/*
 * Reply to sending a message: the "general_response" block, plus a "result" object whose "chat"
 * entry holds the stored message, as the chat test's queued reply shows.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class SendMessageResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;
    @SerializedName("result")
    private SendMessageResult sendMessageResult;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }

    public SendMessageResult getSendMessageResult() {
        return sendMessageResult;
    }
}
