/*
 * Request body naming both parties of a chat by sender_id and receiver_id. It has setters but no
 * getters, and Gson reads the fields when it writes the body.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class ChatListRequest {

    @SerializedName("sender_id")
    private String senderId;
    @SerializedName("receiver_id")
    private String receiverId;

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }
}
