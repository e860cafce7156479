/*
 * Holds one estimate as read and written through Gson and as stored in the local SQLite table
 * named by TABLE_ESTIMATE. The static methods build the SQL that creates that table and an upsert
 * keyed on the server id, and getContentValues supplies the matching column values from the
 * fields. Each row carries two ids: _id, assigned locally by AUTOINCREMENT, and id, which is
 * unique per server record. Line items, attribute values and activities travel as nested lists but
 * have no columns in this table.
 */
package com.calbebex.sales.model.estimate;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class Estimate
{

	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("mitp")
	@Expose
	private String mitp;
	@SerializedName("serial_no")
	@Expose
	private String serialNo;
	@SerializedName("date")
	@Expose
	private String date;
	@SerializedName("brand_id")
	@Expose
	private Integer brandId;
	@SerializedName("account_id")
	@Expose
	private Integer accountId;
	@SerializedName("lead_id")
	@Expose
	private Integer leadId;
	@SerializedName("created_by")
	@Expose
	private Integer createdBy;
	@SerializedName("owner")
	@Expose
	private Integer owner;
	/**
	 * estimate_status is text and separate from the integer status field below; each one has its
	 * own column.
	 */
	@SerializedName("estimate_status")
	@Expose
	private String estimateStatus;
	@SerializedName("tnc")
	@Expose
	private String tnc;
	@SerializedName("status")
	@Expose
	private Integer status;
	@SerializedName("utp")
	@Expose
	private String utp;
	/**
	 * amount goes through Gson only: neither the create query nor getContentValues has an amount
	 * column, so these queries never store it locally.
	 */
	@SerializedName("amount")
	@Expose
	private Double amount;
	/**
	 * Starts as an empty list, so when the JSON omits the key and Gson builds the object through
	 * the no-argument constructor, callers iterate nothing instead of hitting null.
	 */
	@SerializedName("estimate_product")
	@Expose
	private ArrayList<EstimateProduct> estimateProduct = new ArrayList<EstimateProduct>();
	/**
	 * Maps the JSON key _id, the same name as the local AUTOINCREMENT column, while id holds the
	 * server identifier.
	 */
	@SerializedName("_id")
	@Expose
	private Integer mid;
	/**
	 * _account_id and _lead_id are table columns, but getContentValues and getBulkInsertQuery
	 * never write them; these fields come only from Gson or the setters.
	 */
	@SerializedName("_account_id")
	@Expose
	private Integer mAccountId;
	@SerializedName("_lead_id")
	@Expose
	private Integer mLeadId;
	@SerializedName("estimate_for")
	@Expose
	private String estimateFor;
	@SerializedName("attribute")
	@Expose
	private ArrayList<AttributeValue> attribute = new ArrayList<AttributeValue>();
	@SerializedName("attribute_value")
	@Expose
	private ArrayList<AttributeValue> attributeValue = new ArrayList<AttributeValue>();
	/**
	 * Unlike the other lists this one has no initializer, so it stays null until Gson fills it or
	 * setActivity is called.
	 */
	@SerializedName("activity")
	@Expose
	private ArrayList<Activity> activity;
 
	/**
	 * These constants are shared by both query builders and getContentValues, but id, _id, status,
	 * utp and mitp are written as literals and must be renamed separately.
	 */
	public static final String TABLE_ESTIMATE = "estimate";
    public static final String ESTIMATE_M_ACCOUNT_ID = "_account_id";
    public static final String ESTIMATE_M_LEAD_ID = "_lead_id";
    public static final String ESTIMATE_SERIAL_NO = "serial_no";
    public static final String ESTIMATE_BRAND_ID = "brand_id";
    public static final String ESTIMATE_ACCOUNT_ID = "account_id";
    public static final String ESTIMATE_LEAD_ID = "lead_id";
    public static final String ESTIMATE_CREATED_BY = "created_by";
    public static final String ESTIMATE_STATUS = "estimate_status";
    public static final String ESTIMATE_TNC = "tnc";
    public static final String ESTIMATE_AMOUNT = "amount";
    /**
     * Neither method here writes is_edit, so rows they insert start at the column default 0.
     */
    public static final String ESTIMATE_IS_EDITED = "is_edit";
    public static final String ESTIMATE_DATE = "date";
    public static final String ESTIMATE_OWNER = "owner";
    public static final String ESTIMATE_LEAD_MITP = "lead_mitp";
    public static final String ESTIMATE_ACCOUNT_MITP = "account_mitp";

    /**
     * _id as INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite pick the key when an insert supplies
     * NULL. id is UNIQUE, which is the conflict getBulkInsertQuery relies on to replace an
     * existing row.
     */
    public static String getCreateQuery() {
        StringBuilder q = new StringBuilder();
        q.append("CREATE TABLE " + TABLE_ESTIMATE + " ( ");
        q.append("_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        q.append("id" + " INTEGER UNIQUE, ");
        q.append(Estimate.ESTIMATE_SERIAL_NO + " TEXT, ");
        q.append(Estimate.ESTIMATE_DATE + " TIMESTAMP, ");
        q.append(Estimate.ESTIMATE_BRAND_ID + " INTEGER, ");
        q.append(Estimate.ESTIMATE_ACCOUNT_ID + " INTEGER, ");
        q.append(Estimate.ESTIMATE_M_ACCOUNT_ID + " INTEGER, ");
        q.append(Estimate.ESTIMATE_LEAD_ID + " INTEGER, ");
        q.append(Estimate.ESTIMATE_M_LEAD_ID + " INTEGER, ");
        q.append(Estimate.ESTIMATE_OWNER + " INTEGER, ");
        q.append(Estimate.ESTIMATE_STATUS + " TEXT, ");
        q.append(Estimate.ESTIMATE_CREATED_BY + " INTEGER, ");
        q.append(Estimate.ESTIMATE_TNC + " TEXT, ");
        q.append(Estimate.ESTIMATE_IS_EDITED + " INTEGER DEFAULT 0,");
        q.append(Estimate.ESTIMATE_ACCOUNT_MITP + " TEXT, ");
        q.append(Estimate.ESTIMATE_LEAD_MITP + " TEXT, ");
        q.append("status" + " INTEGER, ");
        q.append("utp" + " TIMESTAMP, ");
        q.append("mitp" + " TIMESTAMP");
        q.append(")");
        return q.toString();
    }

    /**
     * Because id is UNIQUE, INSERT OR REPLACE deletes any row that has the same server id and
     * inserts the new one. The first value sub-selects that row's _id and the last one its mitp,
     * so both survive the replace. When no row matches, both sub-selects yield NULL: SQLite
     * assigns a fresh _id and mitp stays NULL. Example: a stored row with _id 7 and id 42 that
     * receives id 42 again is rewritten as _id 7 with its mitp kept.
     */
    public static String getBulkInsertQuery() {
        StringBuilder q = new StringBuilder();
        q.append("INSERT OR REPLACE INTO " + TABLE_ESTIMATE + "(");
        q.append("_id" + ",");
        q.append("id" + ",");
        q.append(Estimate.ESTIMATE_SERIAL_NO + ",");
        q.append(Estimate.ESTIMATE_DATE + ",");
        q.append(Estimate.ESTIMATE_BRAND_ID + ",");
        q.append(Estimate.ESTIMATE_ACCOUNT_ID + ",");
        q.append(Estimate.ESTIMATE_LEAD_ID + ",");
        q.append(Estimate.ESTIMATE_OWNER + ",");
        q.append(Estimate.ESTIMATE_STATUS + ",");
        q.append(Estimate.ESTIMATE_CREATED_BY + ",");
        q.append(Estimate.ESTIMATE_TNC + ",");
        q.append("status" + ",");
        q.append("utp" + ",");
        q.append("mitp");
        q.append(") VALUES (");
        // The first and last parameters both take the server id for the sub-selects, and the ones
        // between bind id through utp in column-list order. Columns outside the list, such as
        // _account_id, _lead_id, is_edit, account_mitp and lead_mitp, fall back to their defaults
        // whenever a row is replaced.
        q.append("(SELECT _id FROM " + TABLE_ESTIMATE + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?,(SELECT mitp FROM " + TABLE_ESTIMATE + " WHERE id = ?)");
        q.append(")");
        return q.toString();
    }

    /**
     * Null wrapper fields are put as SQL NULL. _id, mitp and the local link columns are left out,
     * so an update with these values keeps them as stored.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(ESTIMATE_SERIAL_NO, serialNo);
        contentValues.put(ESTIMATE_DATE, date);
        contentValues.put(ESTIMATE_BRAND_ID, brandId);
        contentValues.put(ESTIMATE_ACCOUNT_ID, accountId);
        contentValues.put(ESTIMATE_LEAD_ID, leadId);
        contentValues.put(ESTIMATE_OWNER, owner);
        contentValues.put(ESTIMATE_STATUS, estimateStatus);
        contentValues.put(ESTIMATE_CREATED_BY, createdBy);
        contentValues.put(ESTIMATE_TNC, tnc);
        contentValues.put("status", status);
        contentValues.put("utp", utp);
        return contentValues;

    }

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

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return The owner
     */
    public Integer getOwner() {
        return owner;
    }

    /**
     * @param owner The owner
     */
    public void setOwner(Integer owner) {
        this.owner = owner;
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
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The utp
     */
    public String getUtp() {
        return utp;
    }

    /**
     * @param utp The utp
     */
    public void setUtp(String utp) {
        this.utp = utp;
    }

    /**
     * @return The mitp
     */
    public String getMitp() {
        return mitp;
    }

    /**
     * @param mitp The mitp
     */
    public void setMitp(String mitp) {
        this.mitp = mitp;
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
     * @return The amount
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * @param amount The amount
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * @return The mid
     */
    public Integer getMid() {
        return mid;
    }

    /**
     * @param mid The _id
     */
    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public Integer getmAccountId() {
        return mAccountId;
    }

    public void setmAccountId(Integer mAccountId) {
        this.mAccountId = mAccountId;
    }

    public Integer getmLeadId() {
        return mLeadId;
    }

    public void setmLeadId(Integer mLeadId) {
        this.mLeadId = mLeadId;
    }

    public void setEstimateStatus(String estimateStatus) {
        this.estimateStatus = estimateStatus;
    }

    public String getEstimateStatus() {
        return estimateStatus;
    }

    public void setEstimateFor(String estimateFor) {
        this.estimateFor = estimateFor;
    }

    public String getEstimateFor() {
        return estimateFor;
    }

    public ArrayList<AttributeValue> getAttribute() {
        return attribute;
    }

    public void setAttribute(ArrayList<AttributeValue> attribute) {
        this.attribute = attribute;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

	/**
	 * Can return null, since activity has no initializer.
	 */
	public ArrayList<Activity> getActivity() {
		return activity;
	}
	public void setActivity(ArrayList<Activity> activity) {
		this.activity = activity;
	}


}
