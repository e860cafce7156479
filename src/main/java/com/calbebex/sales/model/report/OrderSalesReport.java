/*
 * Holds one row of an order or sales report as Gson reads it from the server. Quantities and the
 * amount arrive as strings and are kept unparsed, and decimal_point is the only numeric field;
 * nothing here converts or validates values.
 */
package com.calbebex.sales.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderSalesReport {

    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * Boxed Integer, so it is null when the server omits decimal_point; unboxing it without a
     * check throws NullPointerException.
     */
    @Expose
    @SerializedName("decimal_point")
    private Integer decimalPoint;
    /**
     * The JSON keys d_qty and o_qty fill the dispatch and order quantities; renaming either Java
     * field keeps the mapping as long as the SerializedName value stays the same.
     */
    @Expose
    @SerializedName("d_qty")
    private String dispatchQuantity;
    @Expose
    @SerializedName("o_qty")
    private String orderQuantity;
    @Expose
    @SerializedName("code")
    private String productCode;
    /**
     * Filled from the JSON key url, stored as the string given.
     */
    @Expose
    @SerializedName("url")
    private String productImage;
    @Expose
    @SerializedName("name")
    private String productName;
    @Expose
    @SerializedName("product_unit")
    private String productUnit;
    @Expose
    @SerializedName("quantity")
    private String quantity;

    public String getAmount() {
        return amount;
    }

    public Integer getDecimalPoint() {
        return decimalPoint;
    }

    public String getDispatchQuantity() {
        return dispatchQuantity;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDecimalPoint(Integer decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setDispatchQuantity(String dispatchQuantity) {
        this.dispatchQuantity = dispatchQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
