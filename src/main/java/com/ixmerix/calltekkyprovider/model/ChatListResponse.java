/*
 * Chat list response: general_response carries the status and message, and the "result" object is
 * read as a ChatResult wrapping the Chat entries.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class ChatListResponse {

    @SerializedName("general_response")
    private GeneralResponse generalResponse;
    @SerializedName("result")
    private ChatResult chatResult;

    public GeneralResponse getGeneralResponse() {
        return generalResponse;
    }

    public ChatResult getChatResult() {
        return chatResult;
    }
}
