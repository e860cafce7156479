/*
 * Holds one sales return as Gson reads it from JSON and maps it onto the local SQLite table
 * sales_return. getCreateQuery builds that table. getBulkInsertQuery gives an upsert statement
 * whose parameters a caller binds in column order. getContentValues gives the same stored fields
 * as ContentValues for Android's insert or update calls. The account name and addresses, amount,
 * owner name and the nested product, attribute and activity lists are held only in memory, since
 * neither write path stores them; product lines have their own table through SalesReturnProduct.
 */
package com.calbebex.sales.model.salesreturn;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class SalesReturn {



    public static final String TABLE_SALES_RETURN = "sales_return";
    /**
     * _account_id is created by getCreateQuery but written by neither getBulkInsertQuery nor
     * getContentValues, so any value in it comes from SQL outside this class.
     */
    public static final String SALES_RETURN_M_ACCOUNT_ID = "_account_id";
    public static final String SALES_RETURN_ACCOUNT_ID = "account_id";
    public static final String SALES_RETURN_ACCOUNT_NAME = "account_name";
    /**
     * account_mitp is likewise a created column that neither write path here fills.
     */
    public static final String SALES_RETURN_ACCOUNT_MITP = "account_mitp";
    public static final String SALES_RETURN_AMOUNT = "amount";
    public static final String SALES_RETURN_BRAND_ID = "brand_id";
    public static final String SALES_RETURN_CREATED_BY = "created_by";
    public static final String SALES_RETURN_DATE = "date";
    public static final String SALES_RETURN_NO = "no";
    public static final String SALES_RETURN_OWNER = "owner";
    public static final String SALES_RETURN_PREFIX = "prefix";
    public static final String SALES_RETURN_REASON = "reason";
    public static final String SALES_RETURN_SERIAL_NO = "serial_no";
    public static final String SALES_RETURN_STATUS = "sales_return_status";
    public static final String SALES_RETURN_TNC = "tnc";

    @Expose
    @SerializedName("account_address")
    private String accountAddress;
    @Expose
    @SerializedName("account_address2")
    private String accountAddress2;
    @Expose
    @SerializedName("account_address3")
    private String accountAddress3;
    @Expose
    @SerializedName("account_id")
    private Integer accountId;
    @Expose
    @SerializedName("account_name")
    private String accountName;
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("brand_id")
    private Integer brandId;
    @Expose
    @SerializedName("created_by")
    private Integer createdBy;
    /**
     * Kept as the raw JSON string and written as such to the date column, which getCreateQuery
     * declares TIMESTAMP.
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Holds the _id value, which getCreateQuery makes the autoincrement primary key; it is
     * separate from id, the UNIQUE column that both upsert subqueries look rows up by.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;
    @Expose
    @SerializedName("mitp")
    private String mitp;
    private int mAccountId;
    /**
     * A String here although getCreateQuery declares no as INTEGER; SQLite's column affinity turns
     * a numeric-looking string into a number on write and keeps other text as text.
     */
    @Expose
    @SerializedName("no")
    private String no;
    @Expose
    @SerializedName("owner")
    private Integer owner;
    @Expose
    @SerializedName("owner_name")
    private String ownerName;
    @Expose
    @SerializedName("prefix")
    private String prefix;
    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("sales_return_status")
    private String salesReturnStatus;
    @Expose
    @SerializedName("serial_no")
    private String serialNo;
    @Expose
    @SerializedName("tnc")
    private String tnc;
    /**
     * The product, attribute and done-activity lists start empty, so their getters return an empty
     * list rather than null when the JSON lacks the key.
     */
    @Expose
    @SerializedName("sales_return_product")
    private ArrayList<SalesReturnProduct> salesReturnProduct = new ArrayList<>();

    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute = new ArrayList<>();
    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue = new ArrayList<>();

    @Expose
    @SerializedName("done_activity")
    private ArrayList<Activity> doneActivity = new ArrayList<>();
    /**
     * Unlike the lists above, activity has no initializer, so getActivity returns null until it is
     * set or read from JSON.
     */
    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity;
    /**
     * Written by both write paths, unlike mitp, which only the bulk insert's subquery carries over
     * from an existing row.
     */
    @Expose
    @SerializedName("utp")
    private String utp;


    /**
     * Builds an upsert with 15 parameters in column order: 1 is the server id for the _id lookup,
     * 2 to 14 are id, brand_id, account_id, prefix, no, serial_no, date, created_by, tnc, reason,
     * owner, sales_return_status and utp, and 15 is the server id again for the mitp lookup. When
     * a row with that id exists, the subqueries return its _id and mitp, so the replacement keeps
     * both; otherwise they yield NULL, and the NULL _id makes SQLite assign a new rowid.
     */
    public static  String getBulkInsertQuery(){
        // REPLACE deletes the conflicting row before inserting, so columns not listed here, such
        // as _account_id and account_mitp, come back as NULL after a replace.
        return "INSERT OR REPLACE INTO sales_return(" +
                "_id," +
                "id," +
                "brand_id," +
                "account_id," +
                "prefix," +
                "no," +
                "serial_no," +
                "date," +
                "created_by," +
                "tnc," +
                "reason," +
                "owner," +
                "sales_return_status," +
                "utp," +
                "mitp) " +
                "VALUES " +
                "((SELECT _id FROM sales_return WHERE id = ?)," +
                "?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT mitp FROM sales_return WHERE id = ?))";
    }

    /**
     * Must run only while the table is absent, as it has no IF NOT EXISTS; the UNIQUE on id is the
     * constraint that makes the REPLACE in getBulkInsertQuery hit an existing row.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_SALES_RETURN + " ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "brand_id INTEGER, " +
                "account_id INTEGER, " +
                "_account_id INTEGER, " +
                "prefix TEXT, " +
                "no INTEGER, " +
                "serial_no TEXT, " +
                "date TIMESTAMP, " +
                "created_by INTEGER, " +
                "tnc TEXT, " +
                "reason TEXT, " +
                "owner INTEGER, " +
                "sales_return_status TEXT, " +
                SALES_RETURN_ACCOUNT_MITP + " TEXT, " +
                "utp TIMESTAMP, " +
                "mitp TIMESTAMP)";
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public String getAccountAddress2() {
        return accountAddress2;
    }

    public String getAccountAddress3() {
        return accountAddress3;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public Double getAmount() {
        return amount;
    }

    public ArrayList<AttributeValue> getAttribute() {
        return attribute;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public Integer getBrandId() {
        return brandId;
    }

    /**
     * Copies 13 fields under their column names for insert or update; _id, _account_id,
     * account_mitp and mitp are left out, so an update through these values leaves those columns
     * as they are. A null boxed field such as id or owner is stored as SQL NULL.
     */
    public ContentValues getContentValues(){
        ContentValues cV = new ContentValues();
        cV.put("id", id);
        cV.put("date", date);
        cV.put("brand_id", brandId);
        cV.put("account_id", accountId);
        cV.put("prefix", prefix);
        cV.put("no", no);
        cV.put("serial_no", serialNo);
        cV.put("created_by", createdBy);
        cV.put("tnc", tnc);
        cV.put("sales_return_status", salesReturnStatus);
        cV.put("reason", reason);
        cV.put("utp", utp);
        cV.put("owner", owner);
        return cV;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<Activity> getDoneActivity() {
        return doneActivity;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMid() {
        return mid;
    }

    public String getMitp() {
        return mitp;
    }

    public String getNo() {
        return no;
    }

    public Integer getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getReason() {
        return reason;
    }

    public ArrayList<SalesReturnProduct> getSalesReturnProduct() {
        return salesReturnProduct;
    }

    public String getSalesReturnStatus() {
        return salesReturnStatus;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getTnc() {
        return tnc;
    }

    /**
     * Starts as an empty list, so getUndoneActivity returns null only if setUndoneActivity stores
     * null.
     */
    @Expose
    @SerializedName("undone_activity")
    private ArrayList<Activity> undoneActivity = new ArrayList<>();

    public ArrayList<Activity> getUndoneActivity() {
        return undoneActivity;
    }

    public String getUtp() {
        return utp;
    }

    public int getmAccountId() {
        return mAccountId;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public void setAccountAddress2(String accountAddress2) {
        this.accountAddress2 = accountAddress2;
    }

    public void setAccountAddress3(String accountAddress3) {
        this.accountAddress3 = accountAddress3;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAttribute(ArrayList<AttributeValue> attribute) {
        this.attribute = attribute;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDoneActivity(ArrayList<Activity> doneActivity) {
        this.doneActivity = doneActivity;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSalesReturnProduct(ArrayList<SalesReturnProduct> salesReturnProduct) {
        this.salesReturnProduct = salesReturnProduct;
    }

    public void setSalesReturnStatus(String salesReturnStatus) {
        this.salesReturnStatus = salesReturnStatus;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public void setUndoneActivity(ArrayList<Activity> undoneActivity) {
        this.undoneActivity = undoneActivity;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setmAccountId(int mAccountId) {
        this.mAccountId = mAccountId;
    }
}
