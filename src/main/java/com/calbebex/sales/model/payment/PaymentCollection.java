/*
 * Describes a payment collection record in two shapes: the JSON that Gson maps through the
 * annotated fields, and the SQLite table payment_collection built from the static column
 * constants. getCreateQuery defines the table. getBulkInsertQuery gives an upsert whose values are
 * bound per row. getContentValues copies the scalar fields under the same column names. Each row
 * has a local AUTOINCREMENT _id and a UNIQUE id, and incoming rows are matched on id. The
 * attribute and activity lists appear only in the JSON shape and have no column.
 */
package com.calbebex.sales.model.payment;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class PaymentCollection {

    public static final String TABLE_PAYMENT_COLLECTION = "payment_collection";
    /**
     * Two account columns sit side by side: account_id pairs with accountId, and _account_id pairs
     * with accountmId and its JSON key of the same name.
     */
    public static final String PC_ACCOUNT_ID = "account_id";
    public static final String PC_M_ACCOUNT_ID = "_account_id";

    /**
     * Both _id and the UNIQUE id can trigger the bulk insert's OR REPLACE. Several column
     * constants are declared further down, but static final String constants are compile-time
     * constants and are inlined, so none is read as null here.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PAYMENT_COLLECTION
                + " ("
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id"
                + " INTEGER UNIQUE, "
                + PC_ACCOUNT_ID
                + " INTEGER, "
                + PC_M_ACCOUNT_ID
                + " INTEGER, "
                + PC_SERIAL_NO
                + " TEXT, "
                + PC_PAYMENT_TYPE_ID
                + " INTEGER, "
                + PC_AMOUNT
                + " REAL, "
                + PC_DATE
                + " TIMESTAMP, "
                + PC_DESCRIPTION
                + " TEXT, "
                + PC_OWNER
                + " INTEGER,"
                + PC_CREATED_BY
                + " INTEGER, "
                + PC_TNC
                + " TEXT, "
                + PC_BILL_DETAIL
                + " TEXT, "
                + "status"
                + " INTEGER, "
                + "utp"
                + " TIMESTAMP,"
                + "mitp"
                + " TIMESTAMP)";
    }

    /**
     * The upsert takes 16 bind parameters: the row's id for the _id lookup, then 14 values for the
     * listed columns from id through utp, then id again for the mitp lookup. The listed order
     * differs from the create query's layout (owner, created_by, tnc and status come before
     * description and bill_detail), so values must be bound in this order.
     */
    public static String getBulkInsertQuery() {
        // If a row with that id exists, the first subquery returns its _id, so REPLACE overwrites
        // it under the same _id. If none exists, the subquery yields NULL and SQLite assigns a new
        // AUTOINCREMENT value. Example: binding id 57 with no stored row inserts a fresh row with
        // mitp NULL; binding 57 again later keeps that row's _id and mitp and overwrites the other
        // 14 columns.
        return "INSERT OR REPLACE INTO "
                + TABLE_PAYMENT_COLLECTION
                + " ( "
                + "_id"
                + ","
                + "id"
                + ","
                + PC_ACCOUNT_ID
                + ","
                + PC_M_ACCOUNT_ID
                + ","
                + PC_SERIAL_NO
                + ","
                + PC_PAYMENT_TYPE_ID
                + ","
                + PC_AMOUNT
                + ","
                + PC_DATE
                + ","
                + PC_OWNER
                + ","
                + PC_CREATED_BY
                + ","
                + PC_TNC
                + ","
                + "status"
                + ","
                + PC_DESCRIPTION
                + ","
                + PC_BILL_DETAIL
                + ","
                + "utp"
                + ","
                + "mitp"
                + " ) VALUES ("
                + "(SELECT "
                + "_id"
                + " FROM "
                + TABLE_PAYMENT_COLLECTION
                + " WHERE "
                + "id"
                + " = ?)"
                + ","
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                // keeps the locally stored mitp of an existing row
                + "(SELECT "
                + "mitp"
                + " FROM "
                + TABLE_PAYMENT_COLLECTION
                + " WHERE "
                + "id"
                + " = ?)"
                + ")";
    }

    /**
     * These are compile-time constants shared by both queries and getContentValues, so renaming
     * one changes the SQL and the ContentValues keys together.
     */
    public static final String PC_SERIAL_NO = "serial_no";
    public static final String PC_PAYMENT_TYPE_ID = "payment_type_id";
    public static final String PC_AMOUNT = "amount";
    public static final String PC_DATE = "date";
    public static final String PC_CREATED_BY = "created_by";
    public static final String PC_TNC = "tnc";
    public static final String PC_ACCOUNT_MITP = "account_mitp";
    public static final String PC_ACCOUNT_NAME = "account_name";
    public static final String PC_PAYMENT_TYPE_NAME = "payment_type_name";
    public static final String PC_OWNER = "owner";
    public static final String PC_DESCRIPTION = "description";
    public static final String PC_BILL_DETAIL = "bill_detail";
    public static final String PC_CREATE_BY = "create_by";

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * mId takes the JSON key _id, the same name as the local AUTOINCREMENT column.
     * getContentValues leaves it out, so an insert built from those values lets SQLite pick the
     * key.
     */
    @Expose
    @SerializedName("_id")
    private Integer mId;

    @Expose
    @SerializedName("account_id")
    private Integer accountId;

    /**
     * accountmId is not put by getContentValues; it reaches the _account_id column through the
     * bulk insert's bound values.
     */
    @Expose
    @SerializedName("_account_id")
    private Integer accountmId;

    /**
     * accountName, paymentTypeName, ownerName and createBy have no column in payment_collection.
     * Neither query nor getContentValues stores them.
     */
    @Expose
    @SerializedName("account_name")
    private String accountName;

    @Expose
    @SerializedName("serial_no")
    private String serialNo;

    @Expose
    @SerializedName("payment_type_id")
    private Integer paymentTypeId;

    @Expose
    @SerializedName("payment_type_name")
    private String paymentTypeName;

    @Expose
    @SerializedName("amount")
    private Double amount;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("owner")
    private Integer owner;

    @Expose
    @SerializedName("owner_name")
    private String ownerName;

    @Expose
    @SerializedName("created_by")
    private Integer createdBy;

    @Expose
    @SerializedName("create_by")
    private String createBy;

    @Expose
    @SerializedName("tnc")
    private String tnc;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("bill_detail")
    private String billDetail;

    @Expose
    @SerializedName("utp")
    private String utp;

    @Expose
    @SerializedName("mitp")
    private String mitp;

    /**
     * Four of the five lists start empty, so a reply without their keys still yields empty lists.
     * activity has no initializer and stays null when its key is absent.
     */
    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute = new ArrayList<>();

    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue = new ArrayList<>();

    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity;

    @Expose
    @SerializedName("done_activity")
    private ArrayList<Activity> doneActivity = new ArrayList<>();

    @Expose
    @SerializedName("undone_activity")
    private ArrayList<Activity> undoneActivity = new ArrayList<>();

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public Integer getAccountmId(){return accountmId;}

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

    public String getBillDetail() {
        return billDetail;
    }

    /**
     * Copies 13 scalar fields under their column names and leaves out _id, _account_id and mitp.
     * An insert with these values therefore gets a new _id, and an update leaves those three
     * columns as they are. A null field is put as null, which writes SQL NULL rather than skipping
     * the column. The lists and the name-only fields are not copied.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(PC_ACCOUNT_ID, accountId);
        contentValues.put(PC_SERIAL_NO, serialNo);
        contentValues.put(PC_PAYMENT_TYPE_ID, paymentTypeId);
        contentValues.put(PC_AMOUNT, amount);
        contentValues.put(PC_DATE, date);
        contentValues.put(PC_OWNER, owner);
        contentValues.put(PC_CREATED_BY, createdBy);
        contentValues.put(PC_TNC, tnc);
        contentValues.put("status", status);
        contentValues.put(PC_DESCRIPTION, description);
        contentValues.put(PC_BILL_DETAIL, billDetail);
        contentValues.put("utp", utp);

        return contentValues;
    }

    public String getCreateBy() {
        return createBy;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Activity> getDoneActivity() {
        return doneActivity;
    }

    public Integer getId() {
        return id;
    }

    public String getMitp() {
        return mitp;
    }

    /**
     * Unboxes the Integer owner, so it throws NullPointerException if owner was never set or the
     * JSON had no owner key.
     */
    public int getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Integer getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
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

    public ArrayList<Activity> getUndoneActivity(){return undoneActivity;}

    public String getUtp() {
        return utp;
    }

    /**
     * Reads the same field as getCreateBy, so the two names are interchangeable. setCreateBy and
     * setcreateBy likewise both write createBy.
     */
    public String getcreateBy() {
        return createBy;
    }

    public Integer getmId() {
        return mId;
    }
    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountmId(Integer accountmId) {
        this.accountmId = accountmId;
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

    public void setBillDetail(String billDetail) {
        this.billDetail = billDetail;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoneActivity(ArrayList<Activity> doneActivity) {
        this.doneActivity = doneActivity;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    /**
     * Takes a primitive int, so this setter cannot reset owner to null.
     */
    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPaymentTypeId(Integer paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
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

    public void setUndoneActivity(ArrayList<Activity> undoneActivity) {
        this.undoneActivity = undoneActivity;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setcreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }


}
