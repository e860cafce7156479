/*
 * Holds one sales-return JSON response as Gson reads it: flat lists of returns, their product
 * lines, activities and attribute values, plus the min_id and min_utp strings. Product lines come
 * as their own list, each carrying the salesReturnId that the sales_return_product table stores.
 */
package com.calbebex.sales.model.salesreturn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

public class SalesReturnResponse {

    /**
     * Every list starts empty, so a response missing a key yields an empty list from its getter,
     * not null.
     */
    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity  = new ArrayList<>();
    @Expose
    @SerializedName("attribute_value")
    private List<AttributeValue> attributeValue = new ArrayList<>();
    /**
     * min_id and min_utp are kept as raw strings; nothing here parses or compares them.
     */
    @Expose
    @SerializedName("min_id")
    private String minId;
    @Expose
    @SerializedName("min_utp")
    private String minUtp;
    @Expose
    @SerializedName("sales_return_product")
    private List<SalesReturnProduct> salesReturnProduct = new ArrayList<>();
    @Expose
    @SerializedName("sales_return")
    private List<SalesReturn> salesReturns = new ArrayList<>();

    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public List<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public String getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public List<SalesReturnProduct> getSalesReturnProduct() {
        return salesReturnProduct;
    }

    public List<SalesReturn> getSalesReturns() {
        return salesReturns;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setAttributeValue(List<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public void setSalesReturnProduct(List<SalesReturnProduct> salesReturnProduct) {
        this.salesReturnProduct = salesReturnProduct;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through getSalesReturns.
     */
    public void setSalesReturns(List<SalesReturn> salesReturns) {
        this.salesReturns = salesReturns;
    }
}
