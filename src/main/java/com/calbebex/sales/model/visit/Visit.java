/*
 * Represents a visit in three forms: the JSON shape Gson reads and writes through the annotated
 * fields, a ContentValues row from getContentValues, and the visit SQLite table whose DDL and
 * upsert statement the static methods return. Only part of the model reaches the table: the name
 * fields, check-in time, visit log, attributes and activities have no column written by this
 * class. The underscore-prefixed columns and the two *_track_mitp columns are created but written
 * by neither insert path of this class. The constants tie column names across the DDL, the upsert
 * and the ContentValues keys.
 */
package com.calbebex.sales.model.visit;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

/**
 * Client db model for Visit
 */
public class Visit {
    /**
     * Column names shared by getCreateQuery, getBulkInsertQuery and getContentValues; id, _id, utp
     * and mitp are spelled inline instead.
     */
    public static final String TABLE_VISIT = "visit";
    public static final String VISIT_USER_ID = "user_id";
    public static final String VISIT_ACCOUNT_ID = "account_id";
    public static final String VISIT_M_ACCOUNT_ID = "_account_id";
    public static final String VISIT_ACCOUNT_NAME = "account_name";
    public static final String VISIT_DATE = "date";
    public static final String VISIT_FEEDBACK_TYPE_ID = "visit_feedback_type_id";
    public static final String VISIT_FEEDBACK_TYPE_NAME = "feedback_type_name";
    public static final String VISIT_FEEDBACK = "feedback";
    public static final String VISIT_DURATION = "duration";
    public static final String VISIT_CHECK_IN_TRACK_ID = "checkin_track_id";
    public static final String VISIT_CHECK_OUT_TRACK_ID = "checkout_track_id";
    public static final String VISIT_CHECK_IN_M_TRACK_ID = "_checkin_track_id";
    public static final String VISIT_CHECK_OUT_M_TRACK_ID = "_checkout_track_id";
    public static final String VISIT_OWNER = "owner";
    public static final String VISIT_LEAD_NAME = "lead_name";
    public static final String VISIT_LEAD_ID = "lead_id";
    public static final String VISIT_M_LEAD_ID = "_lead_id";
    public static final String VISIT_LEAD_MITP = "lead_mitp";
    public static final String VISIT_CUST_LAT = "cust_lat";
    public static final String VISIT_CUST_LONG = "cust_long";
    public static final String VISIT_CUST_DIFF = "cust_dist_diff";
    public static final String VISIT_CHECKIN_TRACK_MITP = "checkin_track_mitp";
    public static final String VISIT_CHECKOUT_TRACK_MITP = "checkout_track_mitp";
    public static final String VISIT_ACCOUNT_MITP = "account_mitp";

    /**
     * Starts attribute and attributeValue as empty lists, so callers may add to them without a
     * null check; Gson calls this no-argument constructor when deserializing, so both lists stay
     * empty unless the JSON supplies them. visitLog and activityArrayList get no such default and
     * start null.
     */
    public Visit() {
        attribute = new ArrayList<>();
        attributeValue = new ArrayList<>();
    }

    /**
     * Server key, stored in the UNIQUE id column; getBulkInsertQuery also uses it to look up the
     * existing local row.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Local _id key; neither insert path writes it from this field, and the upsert looks it up
     * from id instead.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;

    @Expose
    @SerializedName("user_id")
    private Integer userId;

    @Expose
    @SerializedName("account_id")
    private Integer accountId;

    @Expose
    @SerializedName("account_name")
    private String accountName;

    /**
     * The SerializedName name here is visit_date, yet getContentValues writes this value to the date column
     * (VISIT_DATE).
     */
    @Expose
    @SerializedName("visit_date")
    private String date;

    @Expose
    @SerializedName("visit_feedback_type_id")
    private Integer visitFeedbackTypeId;

    @Expose
    @SerializedName("visit_feedback_type_name")
    private String visitFeedbackTypeName;

    @Expose
    @SerializedName("feedback")
    private String feedback;

    /**
     * Primitive int, so it defaults to 0 and getContentValues always writes a number here, never
     * NULL.
     */
    @Expose
    @SerializedName("duration")
    private int duration;

    @Expose
    @SerializedName("checkin_time")
    private String checkinTime;

    @Expose
    @SerializedName("checkin_track_id")
    private Integer checkinTrackId;

    @Expose
    @SerializedName("checkout_track_id")
    private Integer checkoutTrackId;

    @Expose
    @SerializedName("owner")
    private Integer owner;

    @Expose
    @SerializedName("owner_name")
    private String ownerName;

    @Expose
    @SerializedName("lead_id")
    private Integer leadId;

    @Expose
    @SerializedName("lead_name")
    private String leadName;

    @Expose
    @SerializedName("cust_lat")
    private String custLatitude;

    @Expose
    @SerializedName("cust_long")
    private String custLongitude;

    /**
     * Kept as a String but stored in the INTEGER cust_dist_diff column, where SQLite's INTEGER
     * affinity turns numeric text such as "120" into the integer 120; text that is not a number is
     * stored as given.
     */
    @Expose
    @SerializedName("cust_dist_diff")
    private String custDistDifference;

    /**
     * Nested log entries from the JSON; this class writes none of them to a table, while VisitLog
     * maps such entries to visit_log.
     */
    @Expose
    @SerializedName("visit_log")
    private ArrayList<VisitLog> visitLog;

    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute;

    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue;

    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activityArrayList;

    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * Neither insert path writes this field's value: the upsert copies the mitp already stored for
     * the same id, and getContentValues leaves it out.
     */
    @Expose
    @SerializedName("mitp")
    private String mitp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getVisitFeedbackTypeId() {
        return visitFeedbackTypeId;
    }

    public void setVisitFeedbackTypeId(Integer visitFeedbackTypeId) {
        this.visitFeedbackTypeId = visitFeedbackTypeId;
    }

    public String getVisitFeedbackTypeName() {
        return visitFeedbackTypeName;
    }

    public void setVisitFeedbackTypeName(String visitFeedbackTypeName) {
        this.visitFeedbackTypeName = visitFeedbackTypeName;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Integer getCheckinTrackId() {
        return checkinTrackId;
    }

    public void setCheckinTrackId(Integer checkinTrackId) {
        this.checkinTrackId = checkinTrackId;
    }

    public Integer getCheckoutTrackId() {
        return checkoutTrackId;
    }

    public void setCheckoutTrackId(Integer checkoutTrackId) {
        this.checkoutTrackId = checkoutTrackId;
    }

    public ArrayList<VisitLog> getVisitLog() {
        return visitLog;
    }

    public void setVisitLog(ArrayList<VisitLog> visitLog) {
        this.visitLog = visitLog;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public String getMitp() {
        return mitp;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public Integer getOwner() {
        return owner;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public String getLeadName() {
        return leadName;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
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

    public String getCustLatitude() {
        return custLatitude;
    }

    public void setCustLatitude(String custLatitude) {
        this.custLatitude = custLatitude;
    }

    public String getCustLongitude() {
        return custLongitude;
    }

    public void setCustLongitude(String custLongitude) {
        this.custLongitude = custLongitude;
    }

    public String getCustDistDifference() {
        return custDistDifference;
    }

    public void setCustDistDifference(String custDistDifference) {
        this.custDistDifference = custDistDifference;
    }

    public ArrayList<Activity> getActivityArrayList() {
        return activityArrayList;
    }

    public void setActivityArrayList(ArrayList<Activity> activityArrayList) {
        this.activityArrayList = activityArrayList;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    /**
     * DDL for visit: _id is the local AUTOINCREMENT key and id is the server key under UNIQUE,
     * which is what lets the upsert's OR REPLACE act on an existing server row. Columns typed
     * TIMESTAMP get NUMERIC affinity in SQLite, since that name matches none of the INT, CHAR,
     * CLOB, TEXT, BLOB, REAL, FLOA or DOUB rules.
     */
    public static String getCreateQuery() {
        String query = "CREATE TABLE " + TABLE_VISIT + " ( "
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id" + " INTEGER UNIQUE, "
                + VISIT_USER_ID + " INTEGER, "
                + VISIT_ACCOUNT_ID + " INTEGER, "
                + VISIT_M_ACCOUNT_ID + " INTEGER, "
                + VISIT_DATE + " TIMESTAMP, "
                + VISIT_FEEDBACK_TYPE_ID + " INTEGER, "
                + VISIT_CHECK_IN_TRACK_ID + " INTEGER, "
                + VISIT_CHECK_OUT_TRACK_ID + " INTEGER, "
                + VISIT_CHECK_IN_M_TRACK_ID + " INTEGER, "
                + VISIT_CHECK_OUT_M_TRACK_ID + " INTEGER, "
                + VISIT_DURATION + " INTEGER, "
                + VISIT_FEEDBACK + " TEXT, "
                + "utp" + " TIMESTAMP, "
                + VISIT_CHECKIN_TRACK_MITP + " TIMESTAMP, "
                + VISIT_CHECKOUT_TRACK_MITP + " TIMESTAMP, "
                + "mitp" + " TIMESTAMP, "
                + VISIT_OWNER + " INTEGER, "
                + VISIT_CUST_LAT + " TEXT, "
                + VISIT_CUST_LONG + " TEXT, "
                + VISIT_CUST_DIFF + " INTEGER, "
                + VISIT_LEAD_ID + " INTEGER, "
                + VISIT_M_LEAD_ID + " INTEGER "
                + ") ";
        return query;
    }

    /**
     * Upsert with 17 placeholders. The first subquery turns the server id into the row's existing
     * _id, or NULL for a new id so AUTOINCREMENT assigns one; the last carries over that row's
     * mitp, or NULL. Both run before OR REPLACE deletes the old row, so they still see it. Bind
     * the server id at positions 1, 2 and 17 and user_id through lead_id at 3 to 16 in listed
     * order; for id 42 all three of those positions get 42. Columns not listed, such as
     * _account_id, _lead_id and the *_track_mitp ones, come back NULL after a replace.
     */
    public static String getBulkInsertQuery() {
        String query = "INSERT OR REPLACE INTO " + TABLE_VISIT
                + "(" + "_id" + ","
                + "id" + ","
                + VISIT_USER_ID + ","
                + VISIT_ACCOUNT_ID + ","
                + VISIT_DATE + ","
                + VISIT_FEEDBACK_TYPE_ID + ","
                + VISIT_FEEDBACK + ","
                + VISIT_CHECK_IN_TRACK_ID + ","
                + VISIT_CHECK_OUT_TRACK_ID + ","
                + VISIT_DURATION + ","
                + "utp" + ","
                + VISIT_OWNER + ","
                + VISIT_CUST_LAT + ","
                + VISIT_CUST_LONG + ","
                + VISIT_CUST_DIFF + ","
                + VISIT_LEAD_ID + ","
                + "mitp" + ")"
                + " VALUES ((SELECT " + "_id" + " FROM " + TABLE_VISIT + " WHERE " + "id" + " = ?),?,"
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT " + "mitp" + " FROM " + TABLE_VISIT + " WHERE " + "id" + " = ?))";
        return query;
    }

    /**
     * Keys match the upsert's named columns, but the values carry neither _id nor mitp, and the
     * put order has no effect since each key selects its column. Null wrapper fields are stored as
     * NULL.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", this.id);
        values.put(VISIT_USER_ID, this.userId);
        values.put(VISIT_ACCOUNT_ID, this.accountId);
        values.put(VISIT_DATE, this.date);
        values.put(VISIT_FEEDBACK_TYPE_ID, this.visitFeedbackTypeId);
        values.put(VISIT_FEEDBACK, this.feedback);
        values.put(VISIT_DURATION, this.duration);
        values.put(VISIT_CHECK_IN_TRACK_ID, this.checkinTrackId);
        values.put(VISIT_CHECK_OUT_TRACK_ID, this.checkoutTrackId);
        values.put("utp", this.utp);
        values.put(VISIT_OWNER, this.owner);
        values.put(VISIT_CUST_LAT, this.custLatitude);
        values.put(VISIT_CUST_LONG, this.custLongitude);
        values.put(VISIT_CUST_DIFF, this.custDistDifference);
        values.put(VISIT_LEAD_ID, this.leadId);
        return values;
    }
}
