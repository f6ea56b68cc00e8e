/*
 * One attached image, kept as the full URL string the server sends.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class RequestImage {

    @SerializedName("file_full_url")
    private String fileFullUrl;

    public String getFileFullUrl() {
        return fileFullUrl;
    }
}
