/*
 * Describes an expense type as the server sends it and maps it onto a local SQLite table. Gson
 * fills the annotated fields, and getContentValues copies the table's columns into a
 * ContentValues. The two static methods give the table's CREATE statement and an upsert keyed on
 * the server id. All three must use the same column names, because a name changed in one but not
 * the others breaks inserts or reads. Reason, the km values, the attachment list, the claim amount
 * and expenseTypeId travel in JSON but are never written to the table.
 */
package com.calbebex.sales.model.expense;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpenseType {

    /**
     * The EXPENSE_ keys repeat JSON names used by Expense, such as user_id and claim_amount; none
     * of them is a column of the table built below.
     */
    public static final String EXPENSE_USER_ID = "user_id";
    public static final String EXPENSE_TYPE_ID = "expense_type_id";
    public static final String EXPENSE_DATE = "date";
    public static final String EXPENSE_NOTE = "note";
    public static final String EXPENSE_RATE = "rate";
    public static final String EXPENSE_CLAIM_AMOUNT = "claim_amount";
    public static final String EXPENSE_START_KM = "start_km";
    public static final String EXPENSE_STOP_KM = "stop_km";
    public static final String EXPENSE_TOTAL_KM = "total_km";
    public static final String EXPENSE_ATTACHMENT_URL = "attachment_url";
    public static final String EXPENSE_M_ATTACHMENT_URL = "_attachment_url";


    /**
     * These ET_ values match the JSON keys and serve as column names in getCreateQuery,
     * getContentValues and getBulkInsertQuery, so changing one changes all three.
     */
    public static final String ET_ALLOWANCE_TYPE = "allowance_type";
    public static final String ET_AMOUNT = "amount";
    public static final String ET_IS_CHANGEABLE = "is_changeable";
    public static final String ET_IS_IMAGE_REQUIRED = "is_image_required";
    public static final String ET_IS_PER_KM = "is_per_km";
    public static final String ET_MAX_AMOUNT = "max_amount";
    public static final String TABLE_EXPENSE_TYPE = "expense_type";
    public static final String MODULE_EXPENSE = "expense";

    @Expose
    @SerializedName("allowance_type")
    private String allowanceType;
    /**
     * Amount, max amount, status and is_per_km are boxed, so a missing key stays null and
     * ContentValues.put then stores SQL NULL rather than 0.
     */
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("is_changeable")
    private int isChangeable;
    @Expose
    @SerializedName("is_image_required")
    private int isImageRequired;
    @Expose
    @SerializedName("is_per_km")
    private Integer isPerKM;
    @Expose
    @SerializedName("max_amount")
    private Double maxAmount;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("start_km")
    private int startKm;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("stop_km")
    private int stopKm;
    @Expose
    @SerializedName("total_km")
    private int totalKm;
    /**
     * Starts empty and is never persisted; Gson replaces it only when expense_attachment is
     * present.
     */
    @Expose
    @SerializedName("expense_attachment")
    private ArrayList<String> attachmentList = new ArrayList<>();
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName("claim_amount")
    private Double claimAmount;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("expense_type_id")
    private int expenseTypeId;

    public String getAllowanceType() {
        return allowanceType;
    }

    public Double getAmount() {
        return amount;
    }

    public ArrayList<String> getAttachmentList() {
        return attachmentList;
    }

    public Double getClaimAmount() {
        return claimAmount;
    }

    /**
     * Builds a row for the expense type table from the ten mapped fields. It leaves out _id so
     * that SQLite assigns it on a plain insert. Key names must match getCreateQuery, or the insert
     * fails on an unknown column.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put(ET_AMOUNT, amount);
        contentValues.put(ET_ALLOWANCE_TYPE, allowanceType);
        contentValues.put(ET_IS_PER_KM, isPerKM);
        contentValues.put(ET_MAX_AMOUNT, maxAmount);
        contentValues.put(ET_IS_CHANGEABLE, isChangeable);
        contentValues.put(ET_IS_IMAGE_REQUIRED, isImageRequired);
        // status and utp are written as literals rather than constants, so keep them in step with
        // the create and insert statements by hand.
        contentValues.put("status", status);
        contentValues.put("utp", utp);
        return contentValues;
    }

    public int getExpenseTypeId() {
        return expenseTypeId;
    }

    public int getId() {
        return id;
    }

    public int getIsChangeable() {
        return isChangeable;
    }

    public int getIsImageRequired() {
        return isImageRequired;
    }

    public Integer getIsPerKM() {
        return isPerKM;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public String getName() {

        return name;
    }

    public String getReason() {
        return reason;
    }

    public int getStartKm() {
        return startKm;
    }

    public Integer getStatus() {
        return status;
    }

    public int getStopKm() {
        return stopKm;
    }

    public int getTotalKm() {
        return totalKm;
    }

    public String getUtp() {
        return utp;
    }

    public void setAllowanceType(String allowanceType) {
        this.allowanceType = allowanceType;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAttachmentList(ArrayList<String> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setClaimAmount(Double claimAmount) {
        this.claimAmount = claimAmount;
    }

    public void setExpenseTypeId(int expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsChangeable(int isChangeable) {
        this.isChangeable = isChangeable;
    }

    public void setIsImageRequired(int isImageRequired) {
        this.isImageRequired = isImageRequired;
    }

    public void setIsPerKM(Integer isPerKM) {
        this.isPerKM = isPerKM;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartKm(int startKm) {
        this.startKm = startKm;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStopKm(int stopKm) {
        this.stopKm = stopKm;
    }

    public void setTotalKm(int totalKm) {
        this.totalKm = totalKm;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    /**
     * Uses a local _id primary key and keeps the server id as a separate UNIQUE column, so each
     * server id has at most one row.
     */
    public static String getCreateQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(TABLE_EXPENSE_TYPE).append(" ( ");
        builder.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append("id").append(" INTEGER UNIQUE, ");
        builder.append("name").append(" TEXT, ");
        builder.append(ET_AMOUNT).append(" REAL, ");
        builder.append(ET_ALLOWANCE_TYPE).append(" TEXT, ");
        builder.append(ET_IS_PER_KM).append(" INTEGER, ");
        builder.append(ET_MAX_AMOUNT).append(" REAL, ");
        builder.append(ET_IS_CHANGEABLE).append(" INTEGER, ");
        builder.append(ET_IS_IMAGE_REQUIRED).append(" INTEGER, ");
        builder.append("status").append(" INTEGER, ");
        // SQLite gives a TIMESTAMP column NUMERIC affinity, so text values that do not look
        // numeric are kept as text.
        builder.append("utp").append(" TIMESTAMP)");
        return builder.toString();
    }

    /**
     * Returns a statement with eleven placeholders, bound in this order: the server id for the _id
     * lookup, then id, name, amount, allowance_type, is_per_km, max_amount, is_changeable,
     * is_image_required, status and utp. For example, binding 42 first while a row with _id 7 and
     * id 42 exists writes the new values under _id 7. When no row has id 42, the subselect gives
     * NULL and SQLite assigns a fresh _id. The server id must be bound twice, and any shift in
     * order puts values in the wrong columns.
     */
    public static String getBulkInsertQuery() {
        // The local _id is looked up by server id so existing rows are replaced in place
        return "INSERT OR REPLACE INTO " + TABLE_EXPENSE_TYPE +
                "(" + "_id" + "," +
                "id" + "," +
                "name" + "," +
                ET_AMOUNT + "," +
                ET_ALLOWANCE_TYPE + "," +
                ET_IS_PER_KM + "," +
                ET_MAX_AMOUNT + "," +
                ET_IS_CHANGEABLE + "," +
                ET_IS_IMAGE_REQUIRED + "," +
                "status" + "," +
                "utp" + ")" +
                " VALUES " +
                "(" +
                "(SELECT " + "_id" + " FROM " +
                TABLE_EXPENSE_TYPE +
                " WHERE " +
                "id" +
                " = ?),?,?,?,?,?,?,?,?,?,?" +
                ");";
    }
}
