/*
 * Holds a batch of sale quotation data parsed by Gson. Quotations, their product lines, attribute
 * values and activities arrive as separate flat lists, each under its own JSON key, along with the
 * min_id and min_utp strings. Every list starts empty, so when a key is missing from the JSON the
 * getter returns an empty list rather than null.
 */
package com.calbebex.sales.model.salequotation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

public class SaleQuotationResponse {

    @Expose
    @SerializedName("sale_quotation")
    private List<SaleQuotation> saleQuotation = new ArrayList<>();


    /**
     * The JSON key is the table name constant. The product lines are therefore read from
     * sale_quotation_product, and changing that constant changes both the key and the table name.
     */
    @Expose
    @SerializedName(SaleQuotationProduct.TABLE_SALE_QUOTATION_PRODUCT)
    private List<SaleQuotationProduct> saleQuotationProduct = new ArrayList<>();
    @Expose
    @SerializedName("attribute_value")
    private List<AttributeValue> attributeValue = new ArrayList<>();

    @Expose
    @SerializedName("activity")
    private List<Activity> activity = new ArrayList<>();

    /**
     * min_id and min_utp are kept as raw strings, and no parsing or checking happens in this
     * class.
     */
    @Expose
    @SerializedName("min_id")
    private String minId;

    @Expose
    @SerializedName("min_utp")
    private String minUtp;


    public List<SaleQuotation> getSaleQuotation() {
        return saleQuotation;
    }

    public void setSaleQuotation(List<SaleQuotation> saleQuotation) {
        this.saleQuotation = saleQuotation;
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public List<SaleQuotationProduct> getSaleQuotationProduct() {
        return saleQuotationProduct;
    }

    public void setSaleQuotationProduct(List<SaleQuotationProduct> saleQuotationProduct) {
        this.saleQuotationProduct = saleQuotationProduct;
    }

    public List<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(List<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public List<Activity> getActivity() {
        return activity;
    }

    public void setActivity(List<Activity> activity) {
        this.activity = activity;
    }
}
