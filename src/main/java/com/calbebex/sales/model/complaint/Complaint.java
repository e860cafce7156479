/*
 * Carries a complaint between the server's JSON, read through Gson, and the local complaint table.
 * getCreateQuery and getBulkInsertQuery describe the row, and getContentValues feeds the same
 * server fields to ContentValues-based calls. accountName and the nested attribute, activity and
 * complaintAttachment lists exist only on the object and have no column in this table. The upsert
 * writes mitp only by copying the value already stored for that id.
 */
package com.calbebex.sales.model.complaint;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class Complaint {

    public static final String TABLE_COMPLAINT = "complaint";
    public static final String COMPLAINT_SERIAL_NO = "serial_no";
    public static final String COMPLAINT_ACCOUNT_ID = "account_id";
    public static final String COMPLAINT_M_ACCOUNT_ID = "_account_id";
    public static final String COMPLAINT_ACCOUNT_NAME = "account_name";
    public static final String COMPLAINT_DATE = "date";
    public static final String COMPLAINT_COMPLAINT_STATUS = "complaint_status";
    public static final String COMPLAINT_COMPLAINT_TYPE_ID = "complaint_type_id";
    public static final String COMPLAINT_MESSAGE = "message";
    public static final String COMPLAINT_COMPLAINT_FEEDBACK_TYPE_ID = "complaint_feedback_type_id";
    public static final String COMPLAINT_FEEDBACK = "feedback";
    public static final String COMPLAINT_OWNER = "owner";
    public static final String COMPLAINT_ACCOUNT_MITP = "account_mitp";
    public static final String COMPLAINT_CREATED_BY = "created_by";

    /**
     * A primitive int, so it reads 0 when the JSON omits it, and 0 is then the id the upsert
     * matches on.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("serial_no")
    private String serialNo;

    @Expose
    @SerializedName("account_id")
    private Integer accountId;

    @Expose
    @SerializedName("_account_id")
    private int mAccountId;

    @Expose
    @SerializedName("account_name")
    private String accountName;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("complaint_status")
    private String complaintStatus;

    @Expose
    @SerializedName("complaint_type_id")
    private int complaintTypeId;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("complaint_feedback_type_id")
    private int complaintFeedbackTypeId;

    /**
     * owner is an Integer, so a missing value can stay null. getOwner turns that null into 0,
     * while getContentValues stores it as null.
     */
    @Expose
    @SerializedName("owner")
    private Integer owner;

    @Expose
    @SerializedName("feedback")
    private String feedback;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("utp")
    private String utp;

    @Expose
    @SerializedName("mitp")
    private String mitp;

    @Expose
    @SerializedName("created_by")
    private int createdBy;

    /**
     * The local _id read from JSON as an Integer, so it stays null when absent. No query or
     * ContentValues built here writes it.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;

    /**
     * attribute starts as an empty list, while activity and complaintAttachment start null. So
     * getActivity and getComplaintAttachment can return null, but getAttribute does not unless
     * null is set through setAttribute.
     */
    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute = new ArrayList<>();

    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity;

    @Expose
    @SerializedName("complaint_attachment")
    private ArrayList<ComplaintAttachment> complaintAttachment;

    /**
     * _id is the local key and id is the server's, kept UNIQUE so upserts can find the row. mitp
     * has no default, so a row inserted through getBulkInsertQuery for a new id gets NULL there.
     */
    public static String getCreateQuery() {
        String query = "CREATE TABLE " + TABLE_COMPLAINT + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                COMPLAINT_SERIAL_NO + " TEXT, " +
                COMPLAINT_ACCOUNT_ID + " INTEGER, " +
                COMPLAINT_M_ACCOUNT_ID + " INTEGER, " +
                COMPLAINT_DATE + " TEXT, " +
                COMPLAINT_COMPLAINT_STATUS + " TEXT, " +
                COMPLAINT_COMPLAINT_TYPE_ID + " INTEGER, " +
                COMPLAINT_MESSAGE + " TEXT, " +
                COMPLAINT_COMPLAINT_FEEDBACK_TYPE_ID + " INTEGER, " +
                COMPLAINT_FEEDBACK + " TEXT, " +
                COMPLAINT_OWNER + " INTEGER, " +
                COMPLAINT_CREATED_BY + " INTEGER, " +
                COMPLAINT_ACCOUNT_MITP + " TEXT, " +
                "status INTEGER, " +
                "utp TIMESTAMP, " +
                "mitp TIMESTAMP" +
                ")";
        return query;
    }

    /**
     * Expects fifteen parameters: the server id, then id, serial_no, account_id, date,
     * complaint_status, complaint_type_id, message, complaint_feedback_type_id, feedback, owner,
     * created_by, status and utp, then the server id again. The first and last feed subquery
     * lookups: an existing row keeps its _id and mitp through REPLACE, while a new id gets NULL
     * for both. _account_id and account_mitp aren't listed, so REPLACE clears them on every
     * upsert.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_COMPLAINT + " (_id, id, " + Complaint.COMPLAINT_SERIAL_NO + ", " + Complaint.COMPLAINT_ACCOUNT_ID + ", " +
                COMPLAINT_DATE + ", " + COMPLAINT_COMPLAINT_STATUS + ", " + Complaint.COMPLAINT_COMPLAINT_TYPE_ID + ", " + Complaint.COMPLAINT_MESSAGE + ", " +
                COMPLAINT_COMPLAINT_FEEDBACK_TYPE_ID + ", " + COMPLAINT_FEEDBACK + ", " + Complaint.COMPLAINT_OWNER + ", " + Complaint.COMPLAINT_CREATED_BY + ", " +
                "status, utp,mitp) " +
                " VALUES ((SELECT _id FROM " + TABLE_COMPLAINT + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT mitp FROM " + TABLE_COMPLAINT + " WHERE id = ?))";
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

    public ArrayList<AttributeValue> getAttribute() {
        return attribute;
    }

    public ArrayList<ComplaintAttachment> getComplaintAttachment() {
        return complaintAttachment;
    }

    public int getComplaintFeedbackTypeId() {
        return complaintFeedbackTypeId;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public int getComplaintTypeId() {
        return complaintTypeId;
    }

    /**
     * Covers the same thirteen server fields as the upsert's middle parameters and leaves out _id,
     * mitp, _account_id and account_mitp. The primitive fields always go in as numbers, 0 when
     * unset, whereas accountId and owner may go in as null.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put(COMPLAINT_SERIAL_NO,serialNo);
        contentValues.put(COMPLAINT_ACCOUNT_ID,accountId);
        contentValues.put(COMPLAINT_DATE,date);
        contentValues.put(COMPLAINT_COMPLAINT_STATUS,complaintStatus);
        contentValues.put(COMPLAINT_COMPLAINT_TYPE_ID,complaintTypeId);
        contentValues.put(COMPLAINT_MESSAGE,message);
        contentValues.put(COMPLAINT_COMPLAINT_FEEDBACK_TYPE_ID,complaintFeedbackTypeId);
        contentValues.put(COMPLAINT_FEEDBACK,feedback);
        contentValues.put(COMPLAINT_OWNER,owner);
        contentValues.put(COMPLAINT_CREATED_BY,createdBy);
        contentValues.put("status",status);
        contentValues.put("utp",utp);
        return contentValues;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getDate() {
        return date;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMid() {
        return mid;
    }

    public String getMitp() {
        return mitp;
    }

    /**
     * Unboxes owner with 0 in place of null, so a caller can't tell a missing owner from an owner
     * of 0.
     */
    public int getOwner() {
        return owner == null ? 0 : owner;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    public int getmAccountId() {
        return mAccountId;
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

    public void setAttribute(ArrayList<AttributeValue> attribute) {
        this.attribute = attribute;
    }

    public void setComplaintAttachment(ArrayList<ComplaintAttachment> complaintAttachment) {
        this.complaintAttachment = complaintAttachment;
    }

    public void setComplaintFeedbackTypeId(int complaintFeedbackTypeId) {
        this.complaintFeedbackTypeId = complaintFeedbackTypeId;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setComplaintTypeId(int complaintTypeId) {
        this.complaintTypeId = complaintTypeId;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    /**
     * Autoboxes the int, so once set through here, owner can't go back to null.
     */
    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setmAccountId(int mAccountId) {
        this.mAccountId = mAccountId;
    }
}
