/*
 * Wraps the chat_list array; the list stays null when the JSON omits it.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatResult {

    @SerializedName("chat_list")
    private List<Chat> chatList;

    public List<Chat> getChatList() {
        return chatList;
    }
}
