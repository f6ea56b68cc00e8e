/*
 * Holds the "chat" object the server returns for a message just sent.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class SendMessageResult {

    @SerializedName("chat")
    private Chat chat;

    public Chat getChat() {
        return chat;
    }
}
