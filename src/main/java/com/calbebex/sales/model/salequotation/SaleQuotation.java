/*
 * Represents a sale quotation both as Gson maps it from JSON and as a row in the local SQLite
 * table sale_quotation. The string constants name the columns and getCreateQuery builds the table.
 * getBulkInsertQuery and getContentValues write server data into the table, keyed on the unique
 * server id. Server id columns such as account_id, lead_id and parent sit beside
 * underscore-prefixed counterparts, with separate *_mitp text columns alongside. Products,
 * activities and attribute values ride along as lists in the JSON, but the queries here do not
 * store them.
 */
package com.calbebex.sales.model.salequotation;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class SaleQuotation {

    /**
     * Each plain id column has an underscore-prefixed twin (account_id and _account_id, lead_id
     * and _lead_id, parent and _parent) with its own field. The bulk insert and getContentValues
     * fill only the plain one.
     */
    public static final String SQ_ACCOUNT_ID = "account_id";
    public static final String SQ_M_ACCOUNT_ID = "_account_id";
    public static final String SQ_LEAD_ID = "lead_id";
    public static final String SQ_M_LEAD_ID = "_lead_id";
    public static final String SQ_DATE = "date";
    public static final String SQ_BRAND_ID = "brand_id";
    public static final String SQ_OWNER = "owner";
    public static final String SQ_PARENT = "parent";
    public static final String SQ_M_PARENT = "_parent";
    public static final String SQ_PATH = "path";
    public static final String SQ_LEVEL = "level";
    public static final String SQ_CREATED_BY = "created_by";
    public static final String SQ_TNC = "tnc";
    public static final String SQ_SERIAL_NO = "serial_no";
    public static final String SQ_QUOTATION_STATUS = "quotation_status";
    public static final String SQ_IS_EDITED = "is_edit";
    public static final String SQ_ACCOUNT_MITP = "account_mitp";
    public static final String SQ_LEAD_MITP = "lead_mitp";
    public static final String SQ_PARENT_MITP = "parent_mitp";
    public static final String SQ_AMOUNT = "amount";
    public static final String TABLE_SALE_QUOTATION = "sale_quotation";
    /**
     * Starts as an empty list, so when the JSON has no sale_quotation_product key the getter
     * returns an empty list rather than null. attribute and attributeValue do the same, while
     * activity has no initializer and stays null.
     */
    @Expose
    @SerializedName("sale_quotation_product")
    private ArrayList<SaleQuotationProduct> saleQuotationProduct = new ArrayList<SaleQuotationProduct>();
    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity;
    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute = new ArrayList<>();
    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue = new ArrayList<>();
    @Expose
    @SerializedName("sale_quotation_for")
    private String saleQuotationFor;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * mid is bound to the JSON key _id, the same name as the table's local autoincrement key.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;
    @Expose
    @SerializedName("serial_no")
    private String serialNo;
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("brand_id")
    private Integer brandId;

    @Expose
    @SerializedName("account_id")
    private Integer accountId;

    @Expose
    @SerializedName("_account_id")
    private Integer mAccountId;

    @Expose
    @SerializedName("lead_id")
    private Integer leadId;

    @Expose
    @SerializedName("_lead_id")
    private Integer mLeadId;

    @Expose
    @SerializedName("owner")
    private Integer owner;

    @Expose
    @SerializedName("quotation_status")
    private String quotationStatus;

    @Expose
    @SerializedName("parent")
    private Integer parent;

    /**
     * mParent binds to _parent, matching the _parent column, but nothing in this class writes it
     * to the table.
     */
    @Expose
    @SerializedName("_parent")
    private Integer mParent;


    @Expose
    @SerializedName("path")
    private String path;

    @Expose
    @SerializedName("level")
    private Integer level;


    @Expose
    @SerializedName("created_by")
    private Integer createdBy;


    @Expose
    @SerializedName("tnc")
    private String tnc;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * amount is read from JSON but has no column in getCreateQuery and is not written by either
     * insert path, so it lives only in memory.
     */
    @Expose
    @SerializedName("amount")
    private Double amount;

    /**
     * mitp is declared TIMESTAMP in the table yet held here as a String, and the bulk insert never
     * takes it from this object.
     */
    @Expose
    @SerializedName("mitp")
    private String mitp;

    /**
     * Builds the table with a local _id as autoincrement key and the server id as UNIQUE, which is
     * the conflict that INSERT OR REPLACE relies on.
     */
    public static String getCreateQuery() {
        String sql = "CREATE TABLE " + TABLE_SALE_QUOTATION + " (";
        sql += " " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,";
        sql += " " + "id" + " INTEGER UNIQUE,";
        sql += " " + SQ_SERIAL_NO + " TEXT,";
        sql += " " + SQ_DATE + " TIMESTAMP,";
        sql += " " + SQ_BRAND_ID + " INTEGER,";
        sql += " " + SQ_ACCOUNT_ID + " INTEGER,";
        sql += " " + SQ_M_ACCOUNT_ID + " INTEGER,";
        sql += " " + SQ_LEAD_ID + " INTEGER,";
        sql += " " + SQ_M_LEAD_ID + " INTEGER,";
        sql += " " + SQ_OWNER + " INTEGER,";
        sql += " " + SQ_QUOTATION_STATUS + " TEXT,";
        sql += " " + SQ_PARENT + " INTEGER,";
        sql += " " + SQ_M_PARENT + " INTEGER,";
        sql += " " + SQ_PATH + " TEXT,";
        sql += " " + SQ_LEVEL + " INTEGER,";
        sql += " " + SQ_CREATED_BY + " INTEGER,";
        sql += " " + SQ_TNC + " TEXT,";
        // is_edit has DEFAULT 0, so any insert that omits it, including each row replaced by the
        // bulk query, starts at 0.
        sql += " " + SQ_IS_EDITED + " INTEGER DEFAULT 0,";
        sql += SQ_ACCOUNT_MITP + " TEXT,";
        sql += " " + SQ_LEAD_MITP + " TEXT,";
        sql += " " + SQ_PARENT_MITP + " TEXT,";
        sql += " " + "status" + " INTEGER,";
        sql += " " + "utp" + " TIMESTAMP,";
        sql += " " + "mitp" + " TIMESTAMP)";

        return sql;
    }

    // Keeps the local _id and mitp of an existing row with the same server id
    public static String getBulkInsertQuery() {
        // There are seventeen placeholders. Position 1 takes the server id for the _id lookup.
        // Positions 2 to 16 take id through utp in the listed order, which is the same order
        // getContentValues puts them. Position 17 takes the server id again for the mitp lookup.
        // When no row has that id, both subselects yield NULL, giving a fresh _id and a NULL mitp.
        // Columns left out of the list, such as _account_id, is_edit and the *_mitp ones, go back
        // to their defaults whenever a row is replaced.
        String sql = "INSERT OR REPLACE INTO " + TABLE_SALE_QUOTATION + "("
                + "_id" + ","
                + "id" + ","
                + SQ_SERIAL_NO + ","
                + SQ_DATE + ","
                + SQ_BRAND_ID + ","
                + SQ_ACCOUNT_ID + ","
                + SQ_LEAD_ID + ","
                + SQ_OWNER + ","
                + SQ_QUOTATION_STATUS + ","
                + SQ_PARENT + ","
                + SQ_PATH + ","
                + SQ_LEVEL + ","
                + SQ_CREATED_BY + ","
                + SQ_TNC + ","
                + "status" + ","
                + "utp" + ","
                + "mitp" + ") VALUES ("
                + "(SELECT " + "_id" + " FROM " + TABLE_SALE_QUOTATION + " WHERE " + "id" + " = ?),"
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "(SELECT " + "mitp" + " FROM " + TABLE_SALE_QUOTATION + " WHERE " + "id" + " = ?)"
                + ")";
        return sql;
    }

    public String getDate() {
        return date;
    }

    public Integer getAccountId() {
        return accountId;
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
     * Puts only the fifteen server-side columns. _id, the underscore-prefixed ids, mitp and amount
     * are left out, so an insert from these values gets a new _id and default values in those
     * columns. Null fields are stored as SQL NULL.
     */
    public ContentValues getContentValues() {

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(SQ_SERIAL_NO, serialNo);
        values.put(SQ_DATE, date);
        values.put(SQ_BRAND_ID, brandId);
        values.put(SQ_ACCOUNT_ID, accountId);
        values.put(SQ_LEAD_ID, leadId);
        values.put(SQ_OWNER, owner);
        values.put(SQ_QUOTATION_STATUS, quotationStatus);
        values.put(SQ_PARENT, parent);
        values.put(SQ_PATH, path);
        values.put(SQ_LEVEL, level);
        values.put(SQ_CREATED_BY, createdBy);
        values.put(SQ_TNC, tnc);
        values.put("status", status);
        values.put("utp", utp);

        return values;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getMid() {
        return mid;
    }

    public String getMitp() {
        return mitp;
    }

    public Integer getOwner() {
        return owner;
    }

    public Integer getParent() {
        return parent;
    }

    public String getPath() {
        return path;
    }

    public String getQuotationStatus() {
        return quotationStatus;
    }

    public String getSaleQuotationFor() {
        return saleQuotationFor;
    }

    public ArrayList<SaleQuotationProduct> getSaleQuotationProduct() {
        return saleQuotationProduct;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTnc() {
        return tnc;
    }

    public String getUtp() {
        return utp;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    /**
     * Returns the boxed _account_id value from JSON, which is null when the key was absent, so
     * unbox it with care.
     */
    public Integer getmAccountId() {

        return this.mAccountId;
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

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setmAccountId(Integer m_account_id) {

        this.mAccountId = m_account_id;
    }


    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuotationStatus(String quotationStatus) {
        this.quotationStatus = quotationStatus;
    }

    public void setSaleQuotationFor(String saleQuotationFor) {
        this.saleQuotationFor = saleQuotationFor;
    }

    /**
     * Replaces the list reference, so passing null undoes the empty-list default set at
     * construction.
     */
    public void setSaleQuotationProduct(ArrayList<SaleQuotationProduct> saleQuotationProduct) {
        this.saleQuotationProduct = saleQuotationProduct;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public Integer getmLeadId() {
        return mLeadId;
    }

    public void setmLeadId(Integer mLeadId) {
        this.mLeadId = mLeadId;
    }

    public Integer getmParent() {
        return mParent;
    }

    public void setmParent(Integer mParent) {
        this.mParent = mParent;
    }
}
