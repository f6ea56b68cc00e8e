/*
 * Request body for generating an invoice. It holds the customer and request ids, the service
 * amount, a list of MaterialDetail rows, and the figures for material charges, discount,
 * sub-total, VAT and total. Each figure is a String that is sent exactly as set: nothing here
 * adds, checks or derives them, so the caller supplies every one.
 */
package com.ixmerix.calltekkyprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenerateInvoiceRequest {

    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("service_amount")
    private String serviceAmount;
    /**
     * Written as a JSON array under material_detail, where each element carries a name, amount,
     * quantity and total.
     */
    @SerializedName("material_detail")
    private List<MaterialDetail> materialDetailList;
    @SerializedName("material_charges")
    private String materialCharges;
    @SerializedName("discount")
    private String discount;
    @SerializedName("sub_total")
    private String subTotal;
    @SerializedName("vat")
    private String vat;
    /**
     * Holds whatever the caller set; it is not computed from the fields above.
     */
    @SerializedName("total_price")
    private String totalPrice;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setServiceAmount(String serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setMaterialDetailList(List<MaterialDetail> materialDetailList) {
        this.materialDetailList = materialDetailList;
    }

    public void setMaterialCharges(String materialCharges) {
        this.materialCharges = materialCharges;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
