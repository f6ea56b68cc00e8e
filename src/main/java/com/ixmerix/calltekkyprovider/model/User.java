/*
 * Chat user entry: id, name, last message, and profile and default image strings. It is
 * Serializable so it can travel as an Intent extra; ConnectionActivity puts one under "user" when
 * it opens ChatActivity. Only the id, name and profile image have setters, so code can build a
 * User by hand, while the last message and default image come only from Gson.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("last_message")
    private String lastMessage;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("default_image")
    private String defaultImage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getDefaultImage() {
        return defaultImage;
    }
}
