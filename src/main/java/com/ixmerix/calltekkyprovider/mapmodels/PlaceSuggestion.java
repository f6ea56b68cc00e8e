/*
 * Holds one place suggestion's description; with no @SerializedName, Gson uses the field name as
 * the key.
 */
package com.ixmerix.calltekkyprovider.mapmodels;

public class PlaceSuggestion {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
