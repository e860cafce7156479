/*
 * Holds one sale quotation as parsed by Gson. It carries header values such as serial number,
 * lead, account, brand, owner, date, terms and status, together with the quotation's product
 * lines, attribute values, and activities split into undone and done lists. Unlike
 * SaleQuotationResponse, these lists have no initial value. Each one is null when its key is
 * missing from the JSON, so callers must check before iterating.
 */
package com.calbebex.sales.model.salequotation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class SaleQuotationResponseForId {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("serial_no")
    private String serialNo;

    @Expose
    @SerializedName("sale_quotation_for")
    private String saleQuotationFor;

    /**
     * accountId, leadId and brandId are Integers, so each stays null when its key is missing or
     * null in the JSON, unlike owner below.
     */
    @Expose
    @SerializedName("account_id")
    private Integer accountId;
    @Expose
    @SerializedName("lead_id")
    private Integer leadId;
    @Expose
    @SerializedName("brand_id")
    private Integer brandId;
    @Expose
    @SerializedName("lead_name")
    private String leadName;
    @Expose
    @SerializedName("account_name")
    private String accountName;
    @Expose
    @SerializedName("brand_name")
    private String brandName;
    /**
     * The field named status reads the JSON key quotation_status, not status, and keeps its value
     * as a string.
     */
    @Expose
    @SerializedName("quotation_status")
    private String status;
    /**
     * owner is a primitive int, so a missing key reads as 0 and cannot be told apart from an owner
     * of 0.
     */
    @Expose
    @SerializedName("owner")
    private int owner;

    @Expose
    @SerializedName("tnc")
    private String tnc;
    @Expose
    @SerializedName("owner_name")
    private String ownerName;
    /**
     * date is kept as the raw JSON string, and no parsing or format check happens here.
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("level")
    private Integer level;

    /**
     * Product lines use the same key and element type as in SaleQuotationResponse. These objects
     * can therefore be passed to SaleQuotationProduct.getContentValues like any other product
     * line.
     */
    @Expose
    @SerializedName(SaleQuotationProduct.TABLE_SALE_QUOTATION_PRODUCT)
    private ArrayList<SaleQuotationProduct> saleQuotationProduct;

    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue;

    /**
     * Activities come under two keys, undone_activity and done_activity, and stay in two separate
     * lists rather than being merged into one.
     */
    @Expose
    @SerializedName("undone_activity")
    private ArrayList<Activity> undoneActivity;
    @Expose
    @SerializedName("done_activity")
    private ArrayList<Activity> doneActivity;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSaleQuotationFor() {
        return saleQuotationFor;
    }

    public void setSaleQuotationFor(String saleQuotationFor) {
        this.saleQuotationFor = saleQuotationFor;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getLeadName() {
        return leadName;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The getter returns the stored list itself, so any change the caller makes to it also changes
     * this object.
     */
    public ArrayList<SaleQuotationProduct> getSaleQuotationProduct() {
        return saleQuotationProduct;
    }

    public void setSaleQuotationProduct(ArrayList<SaleQuotationProduct> saleQuotationProduct) {
        this.saleQuotationProduct = saleQuotationProduct;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public ArrayList<Activity> getUndoneActivity() {
        return undoneActivity;
    }

    public void setUndoneActivity(ArrayList<Activity> undoneActivity) {
        this.undoneActivity = undoneActivity;
    }

    public ArrayList<Activity> getDoneActivity() {
        return doneActivity;
    }

    public void setDoneActivity(ArrayList<Activity> doneActivity) {
        this.doneActivity = doneActivity;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
