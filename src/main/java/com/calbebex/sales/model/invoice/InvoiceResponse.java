/*
 * Gson-mapped body of one sync response, holding two scalar markers (min_id, min_utp) and four
 * lists: invoices, invoice products, attribute values and activities. Each field carries @Expose,
 * so it is read and written even by a Gson built to skip unannotated fields. The accessors only
 * get and set the fields.
 */
package com.calbebex.sales.model.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.List;

public class InvoiceResponse {

    /**
     * min_id and min_utp are kept as raw strings, so nothing is parsed or checked when the
     * response is read.
     */
    @Expose
    @SerializedName("min_id")
    private String minId;
    @Expose
    @SerializedName("min_utp")
    private String minUtp;
    /**
     * The lists start as null, and Gson leaves them that way when a key is absent, so callers must
     * check for null before iterating.
     */
    @Expose
    @SerializedName("invoice")
    private List<Invoice> invoice = null;
    @Expose
    @SerializedName("invoice_product")
    private List<InvoiceProduct> invoiceProduct = null;
    @Expose
    @SerializedName("attribute_value")
    private List<AttributeValue> attributeValue = null;
    @Expose
    @SerializedName("activity")
    private List<Activity> activity = null;

    public List<Activity> getActivity() {
        return activity;
    }

    public List<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public List<Invoice> getInvoice() {
        return invoice;
    }

    public List<InvoiceProduct> getInvoiceProduct() {
        return invoiceProduct;
    }

    public String getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public void setActivity(List<Activity> activity) {
        this.activity = activity;
    }

    public void setAttributeValue(List<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setInvoice(List<Invoice> invoice) {
        this.invoice = invoice;
    }

    public void setInvoiceProduct(List<InvoiceProduct> invoiceProduct) {
        this.invoiceProduct = invoiceProduct;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

}
