package com.calbebex.sales.model.estimate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

/**
 * Detail of one estimate. It carries lead, account, brand and owner names beside the ids, and
 * splits activities into done and undone lists. This class builds no ContentValues or SQL of its
 * own.
 */
public class EstimateResponseForId {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * owner is a primitive int, so it reads 0 when never set. The other ids are Integer and can be
     * null.
     */
    @SerializedName("owner")
    @Expose
    private int owner;
    @SerializedName("lead_id")
    @Expose
    private Integer leadId;
    @SerializedName("lead_name")
    @Expose
    private String leadName;
    @SerializedName("account_id")
    @Expose
    private Integer accountId;
    @SerializedName("account_name")
    @Expose
    private String accountName;
    @SerializedName("brand_id")
    @Expose
    private Integer brandId;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("serial_no")
    @Expose
    private String serialNo;
    /**
     * status here is read from estimate_status and is a String. In Estimate, status is a separate
     * Integer field and estimate_status goes to estimateStatus. When moving values between the two
     * classes, pair them by key, not by field name.
     */
    @SerializedName("estimate_status")
    @Expose
    private String status;
    @SerializedName("tnc")
    @Expose
    private String tnc;
    @SerializedName("estimate_for")
    @Expose
    private String estimateFor;
    /**
     * estimateProduct, doneActivity, undoneActivity and attributeValue have no initializer and
     * stay null until set, unlike the lists in EstimateResponse. Check them before iterating.
     */
    @SerializedName("estimate_product")
    @Expose
    private ArrayList<EstimateProduct> estimateProduct;
    @SerializedName("level")
    @Expose
    private Integer level;
    @SerializedName("owner_name")
    @Expose
    private String ownerName;
    @SerializedName("done_activity")
    @Expose
    private ArrayList<Activity> doneActivity;
    @SerializedName("undone_activity")
    @Expose
    private ArrayList<Activity> undoneActivity;
    @SerializedName("attribute_value")
    @Expose
    private ArrayList<AttributeValue> attributeValue;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The owner
     */
    public int getOwner() {
        return owner;
    }

    /**
     * @param owner The owner
     */
    public void setOwner(int owner) {
        this.owner = owner;
    }

    /**
     * @return The leadId
     */
    public Integer getLeadId() {
        return leadId;
    }

    /**
     * @param leadId The lead_id
     */
    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    /**
     * @return The leadName
     */
    public String getLeadName() {
        return leadName;
    }

    /**
     * @param leadName The lead_name
     */
    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    /**
     * @return The accountId
     */
    public Integer getAccountId() {
        return accountId;
    }

    /**
     * @param accountId The account_id
     */
    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    /**
     * @return The accountName
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * @param accountName The account_name
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * @return The brandId
     */
    public Integer getBrandId() {
        return brandId;
    }

    /**
     * @param brandId The brand_id
     */
    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    /**
     * @return The brandName
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * @param brandName The brand_name
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The serialNo
     */
    public String getSerialNo() {
        return serialNo;
    }

    /**
     * @param serialNo The serial_no
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The tnc
     */
    public String getTnc() {
        return tnc;
    }

    /**
     * @param tnc The tnc
     */
    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    /**
     * @return The estimateFor
     */
    public String getEstimateFor() {
        return estimateFor;
    }

    /**
     * @param estimateFor The estimate_for
     */
    public void setEstimateFor(String estimateFor) {
        this.estimateFor = estimateFor;
    }

    /**
     * @return The estimateProduct
     */
    public ArrayList<EstimateProduct> getEstimateProduct() {
        return estimateProduct;
    }

    /**
     * @param estimateProduct The estimate_product
     */
    public void setEstimateProduct(ArrayList<EstimateProduct> estimateProduct) {
        this.estimateProduct = estimateProduct;
    }

    /**
     * @return The level
     */
    public Integer getLevel() {
        return level;
    }

    /**
     * @param level The level
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * @return The ownerName
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * @param ownerName The owner_name
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * @return The doneActivity
     */
    public ArrayList<Activity> getDoneActivity() {
        return doneActivity;
    }

    /**
     * @param doneActivity The done_activity
     */
    public void setDoneActivity(ArrayList<Activity> doneActivity) {
        this.doneActivity = doneActivity;
    }

    /**
     * @return The undoneActivity
     */
    public ArrayList<Activity> getUndoneActivity() {
        return undoneActivity;
    }

    /**
     * @param undoneActivity The undone_activity
     */
    public void setUndoneActivity(ArrayList<Activity> undoneActivity) {
        this.undoneActivity = undoneActivity;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

}
