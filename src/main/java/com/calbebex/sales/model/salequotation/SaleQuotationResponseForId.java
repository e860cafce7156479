package com.calbebex.sales.model.salequotation;

import c.a.b.v.FieldMarker;
import c.a.b.v.FieldName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

/**
 * One quotation with its header fields, product lines, attribute values and activities, the
 * activities split into undone and done lists.
 */
public class SaleQuotationResponseForId {

    @FieldMarker
    @FieldName("id")
    private Integer id;
    @FieldMarker
    @FieldName("serial_no")
    private String serialNo;

    @FieldMarker
    @FieldName("sale_quotation_for")
    private String saleQuotationFor;

    @FieldMarker
    @FieldName("account_id")
    private Integer accountId;
    @FieldMarker
    @FieldName("lead_id")
    private Integer leadId;
    @FieldMarker
    @FieldName("brand_id")
    private Integer brandId;
    @FieldMarker
    @FieldName("lead_name")
    private String leadName;
    @FieldMarker
    @FieldName("account_name")
    private String accountName;
    @FieldMarker
    @FieldName("brand_name")
    private String brandName;
    /**
     * Read from "quotation_status", not "status", and held as text. Compare SaleQuotationProduct,
     * where status is an Integer column.
     */
    @FieldMarker
    @FieldName("quotation_status")
    private String status;
    /**
     * Primitive, so it reads 0 when never set, while the other ids here are Integer and can be
     * null.
     */
    @FieldMarker
    @FieldName("owner")
    private int owner;

    @FieldMarker
    @FieldName("tnc")
    private String tnc;
    @FieldMarker
    @FieldName("owner_name")
    private String ownerName;
    @FieldMarker
    @FieldName("date")
    private String date;
    @FieldMarker
    @FieldName("level")
    private Integer level;

    /**
     * The key reuses the table name constant from SaleQuotationProduct. Unlike in
     * SaleQuotationResponse, these lists have no initial value and stay null until set, so check
     * for null before iterating.
     */
    @FieldMarker
    @FieldName(SaleQuotationProduct.TABLE_SALE_QUOTATION_PRODUCT)
    private ArrayList<SaleQuotationProduct> saleQuotationProduct;

    @FieldMarker
    @FieldName("attribute_value")
    private ArrayList<AttributeValue> attributeValue;

    @FieldMarker
    @FieldName("undone_activity")
    private ArrayList<Activity> undoneActivity;
    @FieldMarker
    @FieldName("done_activity")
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
