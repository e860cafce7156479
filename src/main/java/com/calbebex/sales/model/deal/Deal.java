/*
 * Serves both as one deal record and as the JSON wrapper around deals: Gson fills the annotated
 * fields, including a nested deal list of further Deal objects, error and success strings, and
 * min_id and min_utp values. The static methods give the local SQLite schema and an upsert
 * statement keyed on the server id, and getContentValues maps one instance onto the same columns
 * for plain inserts or updates. Local keys (_id, _lead_id, _account_id) sit beside server ids (id,
 * lead_id, account_id) in both the JSON and the table.
 */
package com.calbebex.sales.model.deal;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

public class Deal {



    /**
     * The constants cover only some columns, and getCreateQuery and getBulkInsertQuery spell the
     * table and column names as literals, so renaming a constant does not change the schema or the
     * upsert.
     */
    public static final String TABLE_DEAL = "deal";
    public static final String DEAL_M_LEAD_ID = "_lead_id";
    public static final String DEAL_M_ACCOUNT_ID = "_account_id";
    public static final String DEAL_BRAND_ID = "brand_id";
    public static final String DEAL_DATE = "date";
    public static final String LEAD_ID = "lead_id";
    public static final String ACCOUNT_ID = "account_id";
    public static final String DEAL_PIPELINE_STAGE_ID = "deal_pipeline_stage_id";
    public static final String DEAL_STATUS = "deal_status";
    public static final String  EXPECTED_CLOSING_DATE = "expected_closing_date";
    public static final String  DEAL_LOST_ID = "deal_lost_id";
    public static final String  DEAL_LOST_DESCRIPTION = "deal_lost_description";
    public static final String  DEAL_ACCOUNT_MITP = "account_mitp";
    public static final String  DEAL_LEAD_MITP = "lead_mitp";
    public static final String  DEAL_CREATED_BY = "created_by";
    public static final String  DEAL_TOTAL_AMOUNT = "amount";
    /**
     * is_edit has a table default of 0, and no insert path in this class sets it.
     */
    public static final String DEAL_IS_EDITED = "is_edit";
    public static final String  DEAL_DEAL_FOR = "deal_for";


    /**
     * _id is the local AUTOINCREMENT key while id is the server key, declared UNIQUE so one server
     * deal maps to at most one row; deal_status is declared TEXT, so SQLite's text affinity stores
     * the Integer status as its text form (3 becomes '3').
     */
    public static String getCreateQuery(){
        String createQuery = "CREATE TABLE deal" +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "date TIMESTAMP, " +
                "brand_id INTEGER, " +
                "lead_id INTEGER, " +
                "_lead_id INTEGER, " +
                "_account_id INTEGER, " +
                "account_id INTEGER, " +
                "deal_pipeline_id INTEGER, " +
                "deal_pipeline_stage_id INTEGER, " +
                "deal_status TEXT, " +
                "is_edit INTEGER DEFAULT 0," +
                "utp TIMESTAMP, " +
                "expected_closing_date TIMESTAMP, " +
                "deal_lost_id INTEGER, " +
                "deal_lost_description TEXT, " +
                "account_mitp TEXT, " +
                "lead_mitp TEXT, " +
                "status INTEGER, " +
                "deal_for TEXT, " +
                "created_by INTEGER, " +
                "mitp TIMESTAMP" +
                ")";
        return createQuery;
    }

    /**
     * Upsert by server id: the first subselect reuses the existing row's _id so a replaced row
     * keeps its local key, or yields NULL so AUTOINCREMENT assigns one for a new deal; the last
     * subselect carries over the stored mitp, which stays NULL for a new deal. There are 17
     * parameters, and the server id fills three of them: index 1, index 2 (the id column) and
     * index 17. Because REPLACE deletes the old row before inserting, columns absent from this
     * list, such as _lead_id, _account_id and is_edit, go back to their defaults.
     */
    public static String getBulkInsertQuery(){
        String bulkInsertQuery = "INSERT OR REPLACE INTO deal(_id,id,date,brand_id,lead_id,account_id," +
                "deal_pipeline_id,deal_pipeline_stage_id,deal_status,expected_closing_date,deal_lost_id,deal_lost_description,utp,deal_for,status,created_by,mitp) VALUES " +
                "((SELECT _id FROM deal WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT mitp FROM deal WHERE id = ?))";
        return bulkInsertQuery;
    }

    /**
     * dealLeadId and dealAccountId carry no Gson annotations and are not written by
     * getContentValues; they default to 0 and change only through their setters.
     */
    private int dealLeadId;
    private int dealAccountId;
    /**
     * A nested list of Deal objects inside this same type; Gson runs the implicit no-argument
     * constructor, so when the key is absent the initializer leaves an empty list rather than
     * null.
     */
    @Expose
    @SerializedName("deal")
    private List<Deal> deal = new ArrayList<>();
    @Expose
    @SerializedName("deal_owner")
    private String dealOwner;
    @Expose
    @SerializedName("deal_product")
    private List<DealProduct> dealProduct = new ArrayList<>();
    @Expose
    @SerializedName("attribute_value")
    private List<AttributeValue> attributeValue = new ArrayList<>();
    /**
     * attribute and attribute_value both decode into AttributeValue lists, under different keys
     * and with List versus ArrayList types.
     */
    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute = new ArrayList<>();
    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity = new ArrayList<>();
    /**
     * done_activity and undone_activity are filled independently of activity, each from its own
     * key.
     */
    @Expose
    @SerializedName("done_activity")
    private ArrayList<Activity> doneActivity = new ArrayList<>();
    @Expose
    @SerializedName("undone_activity")
    private ArrayList<Activity> UndoneActivity = new ArrayList<>();

    @Expose
    @SerializedName("account_id")
    private Integer accountId;
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName("mitp")
    private String mitp;
    /**
     * A primitive double, so a missing amount reads as 0.0 rather than null, unlike the boxed
     * fields around it.
     */
    @Expose
    @SerializedName("amount")
    private double amount;
    @Expose
    @SerializedName("brand_id")
    private Integer brandId;
    @Expose
    @SerializedName("created_by")
    private Integer createdBy;

    @Expose
    @SerializedName("deal_pipeline_id")
    private Integer dealPipeLineId;
    @Expose
    @SerializedName("deal_pipeline_stage_id")
    private Integer dealPipelineStageId;
    /**
     * Integer, so the JSON deal_status must be numeric; a quoted number still parses, since Gson
     * reads numeric strings into Integer, but other text fails with JsonSyntaxException.
     */
    @Expose
    @SerializedName("deal_status")
    private Integer dealStatus;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("lead_id")
    private Integer leadId;
    @Expose
    @SerializedName("date")
    private String date;
    /**
     * error, error_description, success and success_description are plain strings filled from the
     * JSON; none of them reaches the table or getContentValues.
     */
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("error_description")
    private String errorDescription;
    @Expose
    @SerializedName("success")
    private String success;
    /**
     * _account_id, _id and _lead_id are the underscore counterparts of account_id, id and lead_id,
     * matching the underscore columns in the table.
     */
    @Expose
    @SerializedName("_account_id")
    private Integer accountMId;
    @Expose
    @SerializedName("_id")
    private Integer mId;
    /**
     * min_id and min_utp are decoded only; nothing in this class reads them besides their
     * accessors.
     */
    @Expose
    @SerializedName("min_id")
    private Integer minId;
    @Expose
    @SerializedName("min_utp")
    private String minUtp;
    @Expose
    @SerializedName("_lead_id")
    private Integer mLeadId;
    @Expose
    @SerializedName("success_description")
    private String successDescription;
    @Expose
    @SerializedName("activity_id")
    private Integer activityId;
    @Expose
    @SerializedName("expected_closing_date")
    private String expectedClosingDate;
    @Expose
    @SerializedName("deal_lost_id")
    private Integer dealLostId;
    @Expose
    @SerializedName("deal_lost_description")
    private String dealLostDescription;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("deal_for")
    private String dealFor;

    public List<Deal> getDeal() {
        return deal;
    }

    public void setDeal(List<Deal> deal) {
        this.deal = deal;
    }

    public List<DealProduct> getDealProduct() {
        return dealProduct;
    }

    public void setDealProduct( List<DealProduct> dealProduct) {
        this.dealProduct = dealProduct;
    }

    public List<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(List<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public ArrayList<AttributeValue> getAttribute() {
        return attribute;
    }

    public void setAttribute(ArrayList<AttributeValue> attribute) {
        this.attribute = attribute;
    }

    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public ArrayList<Activity> getDoneActivity() {
        return doneActivity;
    }

    public void setDoneActivity(ArrayList<Activity> doneActivity) {
        this.doneActivity = doneActivity;
    }

    public ArrayList<Activity> getUndoneActivity() {
        return UndoneActivity;
    }

    public void setUndoneActivity(ArrayList<Activity> undoneActivity) {
        UndoneActivity = undoneActivity;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getUtp() {
        return utp;
    }

    public String getMitp() {
        return mitp;
    }

    public double getAmount() {
        return amount;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public Integer getDealPipeLineId() {
        return dealPipeLineId;
    }

    public Integer getDealPipelineStageId() {
        return dealPipelineStageId;
    }

    public Integer getDealStatus() {
        return dealStatus;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public String getDate() {
        return date;
    }

    public Integer getmLeadId() {
        return mLeadId;
    }

    public Integer getAccountMId() {
        return accountMId;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public String getExpectedClosingDate() {
        return expectedClosingDate;
    }

    public Integer getDealLostId() {
        return dealLostId;
    }

    public String getDealLostDescription() {
        return dealLostDescription;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setDealPipeLineId(Integer dealPipeLineId) {
        this.dealPipeLineId = dealPipeLineId;
    }

    public void setDealPipelineStageId(Integer dealPipelineStageId) {
        this.dealPipelineStageId = dealPipelineStageId;
    }

    public void setDealStatus(Integer dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setmLeadId(Integer mLeadId) {
        this.mLeadId = mLeadId;
    }

    public void setAccountMId(Integer accountMId) {
        this.accountMId = accountMId;
    }

    public void setActivityId(Integer activityID) {
        this.activityId = activityID;
    }

    public void setExpectedClosingDate(String expectedClosingDate) {
        this.expectedClosingDate = expectedClosingDate;
    }

    public void setDealLostId(Integer dealLostId) {
        this.dealLostId = dealLostId;
    }

    public void setDealLostDescription(String dealLostDescription) {
        this.dealLostDescription = dealLostDescription;
    }
    public Integer getmId() {
        return mId;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }


    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public Integer getMinId() {
        return minId;
    }

    public void setMinId(Integer minId) {
        this.minId = minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public String getSuccessDescription() {
        return successDescription;
    }

    public void setSuccessDescription(String successDescription) {
        this.successDescription = successDescription;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Writes the server id but no _id, so inserting these values lets AUTOINCREMENT choose the
     * local key, and updating with them leaves _id, _lead_id, _account_id and is_edit untouched.
     * Unlike getBulkInsertQuery it writes mitp from this object, so a null mitp overwrites the
     * stored one. Boxed fields that are null go in as SQL NULL.
     */
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put(DEAL_DATE,date);
        cv.put(DEAL_BRAND_ID,brandId);
        cv.put(LEAD_ID,leadId);
        cv.put(ACCOUNT_ID,accountId);
        cv.put("deal_pipeline_id",dealPipeLineId);
        cv.put(DEAL_PIPELINE_STAGE_ID,dealPipelineStageId);
        cv.put(DEAL_STATUS,dealStatus);
        cv.put("utp",utp);
        cv.put("mitp",mitp);
        cv.put(EXPECTED_CLOSING_DATE,expectedClosingDate);
        cv.put(DEAL_LOST_ID,dealLostId);
        cv.put(DEAL_LOST_DESCRIPTION,dealLostDescription);
        cv.put("status",status);
        cv.put(DEAL_DEAL_FOR,dealFor);
        cv.put(DEAL_CREATED_BY,createdBy);

        return cv;
    }

    public String getDealFor() {
        return dealFor;
    }

    public void setDealFor(String dealFor) {
        this.dealFor = dealFor;
    }

    /**
     * Plain accessors for the unannotated fields; they are independent of getmLeadId and
     * getAccountMId, which read the decoded _lead_id and _account_id values.
     */
    public int getDealLeadId() {
        return dealLeadId;
    }

    public void setDealLeadId(int dealLeadId) {
        this.dealLeadId = dealLeadId;
    }

    public int getDealAccountId() {
        return dealAccountId;
    }

    public void setDealAccountId(int dealAccountId) {
        this.dealAccountId = dealAccountId;
    }
}
