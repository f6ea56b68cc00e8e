/*
 * One material line for an invoice: a name, amount, quantity and line total, all strings, read and
 * written by Gson under snake_case keys. Because it has both getters and setters, the same object
 * can be edited and then sent.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

public class MaterialDetail {

    @SerializedName("material_name")
    private String materialName;
    @SerializedName("material_amount")
    private String materialAmount;
    @SerializedName("quantity")
    private String quantity;
    /**
     * Stored as set; it is not derived from the amount and quantity here.
     */
    @SerializedName("material_total")
    private String materialTotal;

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialAmount() {
        return materialAmount;
    }

    public void setMaterialAmount(String materialAmount) {
        this.materialAmount = materialAmount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getMaterialTotal() {
        return materialTotal;
    }

    public void setMaterialTotal(String materialTotal) {
        this.materialTotal = materialTotal;
    }
}
