/*
 * Holds one invoice as parsed from JSON by Gson, together with its products, attribute values and
 * activity lists, and maps the header fields onto the local SQLite table named by TABLE_INVOICE.
 * getCreateQuery builds the table. getBulkInsertQuery upserts a row keyed on the server id while
 * keeping the existing local _id and mitp. getContentValues supplies the scalar columns for insert
 * or update calls. The nested lists are only carried by this object; none of the three SQL helpers
 * writes them, and InvoiceProduct has a table of its own.
 */
package com.calbebex.sales.model.invoice;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class Invoice {

    public static final String TABLE_INVOICE = "invoice";
    /**
     * The underscored names (_order_id, _account_id) are separate columns from order_id and
     * account_id; neither getBulkInsertQuery nor getContentValues writes them, nor order_mitp.
     */
    public static final String INVOICE_M_ORDER_ID = "_order_id";
    public static final String INVOICE_ORDER_ID = "order_id";
    public static final String INVOICE_ORDER_CODE = "code";
    public static final String INVOICE_M_ACCOUNT_ID = "_account_id";
    public static final String INVOICE_ACCOUNT_ID = "account_id";
    public static final String INVOICE_OWNER = "owner";
    public static final String INVOICE_SERIAL_NO = "serial_no";
    public static final String INVOICE_DATE = "date";
    public static final String INVOICE_INVOICE_NUMBER = "invoice_no";
    public static final String INVOICE_INVOICE_DATE = "invoice_date";
    public static final String INVOICE_TRANSPORT_ID = "transport_id";
    public static final String INVOICE_CREATED_BY = "created_by";
    public static final String INVOICE_TNC = "tnc";
    public static final String INVOICE_AMOUNT = "amount";
    public static final String INVOICE_ACCOUNT_NAME = "account_name";
    public static final String INVOICE_ACCOUNT_MITP = "account_mitp";
    public static final String INVOICE_ORDER_MITP = "order_mitp";

    @Expose
    @SerializedName("account_id")
    private Integer accountId;
    @Expose
    @SerializedName("account_name")
    private String accountName;
    /**
     * Unlike the other list fields, it has no initial value, so it stays null when the JSON lacks
     * the key.
     */
    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity;
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("created_by")
    private Integer createdBy;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("invoice_date")
    private String invoiceDate;
    @Expose
    @SerializedName("invoice_no")
    private String invoiceNo;
    /**
     * Starts as an empty list, so when Gson builds the object through the no-argument constructor
     * and the key is absent, callers get an empty list rather than null; the same holds for
     * attribute, attributeValue, doneActivity and undoneActivity.
     */
    @Expose
    @SerializedName("invoice_product")
    private ArrayList<InvoiceProduct> invoiceProduct = new ArrayList<InvoiceProduct>();
    @Expose
    @SerializedName("mitp")
    private String mitp;
    /**
     * A primitive int, so a missing order_id leaves 0 rather than null, and getContentValues then
     * stores 0 in the order_id column.
     */
    @Expose
    @SerializedName("order_id")
    private int orderId;
    @Expose
    @SerializedName("owner")
    private Integer owner;
    @Expose
    @SerializedName("owner_name")
    private String ownerName;
    @Expose
    @SerializedName("serial_no")
    private String serialNo;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("tnc")
    private String tnc;
    @Expose
    @SerializedName("transport_id")
    private Integer transportId;
    /**
     * transportName, ownerName, accountName and amount are read from JSON only; the invoice table
     * has no column for them.
     */
    @Expose
    @SerializedName("transport_name")
    private String transportName;
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute = new ArrayList<AttributeValue>();

    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue = new ArrayList<AttributeValue>();

    @Expose
    @SerializedName("done_activity")
    private ArrayList<Activity> doneActivity = new ArrayList<Activity>();

    @Expose
    @SerializedName("undone_activity")
    private ArrayList<Activity> undoneActivity = new ArrayList<Activity>();

    /**
     * The local row key, read from the JSON key "_id"; it is not put into getContentValues, and
     * the upsert does not bind it as a plain value.
     */
    @Expose
    @SerializedName("_id")
    private Integer mId;


    /**
     * _id is the local autoincrement key and id is the server key; id being UNIQUE makes the bulk
     * INSERT OR REPLACE overwrite an existing invoice instead of duplicating it.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_INVOICE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "code TEXT, "
                + "order_id INTEGER, "
                + "_order_id INTEGER, "
                + "account_id INTEGER, "
                + "_account_id INTEGER,"
                + "owner INTEGER, "
                + "serial_no TEXT, "
                + "date TIMESTAMP, "
                + "invoice_no TEXT, "
                + "invoice_date TIMESTAMP, "
                + "transport_id INTEGER, "
                + "created_by INTEGER, "
                + "status INTEGER, "
                + "tnc TEXT, "
                + "mitp TIMESTAMP, "
                + "order_mitp TEXT, "
                + "utp TIMESTAMP)";
    }


    /**
     * Takes sixteen bind arguments, with the server id bound three times: first for the _id
     * subselect, then for id, and last for the mitp subselect. The subselects are evaluated before
     * REPLACE deletes the conflicting row, so the existing _id and mitp are carried into the new
     * row; for a new id both yield NULL. Example: a row with _id 7, id 42 and a set mitp, rebound
     * with 42 in first, second and sixteenth place, keeps _id 7 and that mitp. Columns not in the
     * list, such as _order_id, _account_id and order_mitp, take NULL in the new row because
     * REPLACE removes the old one.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_INVOICE + "("
                + "_id,"
                + "id,"
                + "code,"
                + "order_id,"
                + "account_id,"
                + "owner,"
                + "serial_no,"
                + "date,"
                + "invoice_no,"
                + "invoice_date,"
                + "transport_id,"
                + "created_by,"
                + "status,"
                + "tnc,"
                + "utp,"
                + "mitp) VALUES ("
                + "(SELECT _id FROM " + TABLE_INVOICE + " WHERE id = ?),"
                + "?,"//id
                + "?,"//code
                + "?,"//order_id
                + "?,"//account_id
                + "?,"//owner
                + "?,"//serial_no
                + "?,"//date
                + "?,"//invoice_no
                + "?,"//invoice_date
                + "?,"//transport_id
                + "?,"//created_by
                + "?,"//status
                + "?,"//tnc
                + "?,"//utp
                + "(SELECT mitp FROM " + TABLE_INVOICE + " WHERE id = ?))";//mitp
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

    public String getCode() {
        return code;
    }

    /**
     * Holds the fourteen scalar columns from id to utp. _id, mitp, the underscored link columns,
     * order_mitp and the lists are left out, so an update with these values leaves those columns
     * as they were, and an insert lets SQLite assign _id.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", id);
        contentValues.put(INVOICE_ORDER_CODE, code);
        contentValues.put(INVOICE_ORDER_ID, orderId);
        contentValues.put(INVOICE_ACCOUNT_ID, accountId);
        contentValues.put(INVOICE_OWNER, owner);
        contentValues.put(INVOICE_SERIAL_NO, serialNo);
        contentValues.put(INVOICE_DATE, date);
        contentValues.put(INVOICE_INVOICE_NUMBER, invoiceNo);
        contentValues.put(INVOICE_INVOICE_DATE, invoiceDate);
        contentValues.put(INVOICE_TRANSPORT_ID, transportId);
        contentValues.put(INVOICE_CREATED_BY, createdBy);
        contentValues.put("status", status);
        contentValues.put(INVOICE_TNC, tnc);
        contentValues.put("utp", utp);

        return contentValues;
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

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public ArrayList<InvoiceProduct> getInvoiceProduct() {
        return invoiceProduct;
    }

    /**
     * The upsert does not bind this value; its mitp column is copied from the existing row by a
     * subselect.
     */
    public String getMitp() {
        return mitp;
    }

    /**
     * Returns 0 when the JSON had no order_id, since the field is a primitive.
     */
    public int getOrderId() {
        return orderId;
    }

    public Integer getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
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

    public Integer getTransportId() {
        return transportId;
    }

    public String getTransportName() {
        return transportName;
    }

    public ArrayList<Activity> getUndoneActivity() {
        return undoneActivity;
    }

    public String getUtp() {
        return utp;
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

    public void setCode(String code) {
        this.code = code;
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

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setInvoiceProduct(ArrayList<InvoiceProduct> invoiceProduct) {
        this.invoiceProduct = invoiceProduct;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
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

    public void setTransportId(Integer transportId) {
        this.transportId = transportId;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    public void setUndoneActivity(ArrayList<Activity> undoneActivity) {
        this.undoneActivity = undoneActivity;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    /**
     * Local row key read from "_id"; null for invoices whose JSON lacks that key.
     */
    public Integer getmId() {

        return mId;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }
}
