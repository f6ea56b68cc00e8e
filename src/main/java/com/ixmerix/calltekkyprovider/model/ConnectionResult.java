/*
 * Wraps the user_list array of User entries; the list stays null when the JSON omits it.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectionResult {

    @SerializedName("user_list")
    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }
}
