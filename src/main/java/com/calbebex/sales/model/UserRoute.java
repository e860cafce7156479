/*
 * Represents one user route record both as a Gson-decoded JSON object and as a row of the local
 * SQLite table user_route. The static getCreateQuery builds the table, getContentValues turns an
 * instance into column values, and getBulkInsertQuery gives a statement that writes server rows
 * while keeping their local row id. The column-name constants tie these three together, so a
 * column renamed in one must be renamed in the others.
 */
package com.calbebex.sales.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRoute {
    /**
     * Bound to the key _id, which matches the local primary key column BaseColumns._ID. It is
     * separate from id, the unique column that the bulk insert matches on.
     */
    @SerializedName("_id")
    @Expose
    private Integer mId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("area_id")
    @Expose
    private Integer areaId;
    @SerializedName("changed_area_id")
    @Expose
    private Integer changeAreaId;
    @SerializedName("change_reason")
    @Expose
    private String changeReason;
    @SerializedName("objective")
    @Expose
    private String objective;
    @SerializedName("work_profile_id")
    @Expose
    private Integer workProfileId;
    @SerializedName("changed_work_profile_id")
    @Expose
    private Integer changedWorkProfileId;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("approval_status")
    @Expose
    private String approvalStatus;
    @SerializedName("utp")
    @Expose
    private String utp;

    public static final String TABLE_USER_ROUTE = "user_route";
    public static final String USER_ROUTE_DATE = "date";
    public static final String USER_ROUTE_USER_ID = "user_id";
    public static final String USER_ROUTE_AREA_ID = "area_id";
    public static final String USER_ROUTE_AREA_NAME = "user_area_name";
    public static final String USER_ROUTE_CHANGED_AREA_ID = "changed_area_id";
    public static final String USER_ROUTE_CHANGED_AREA_NAME = "changed_user_area_name";
    public static final String USER_ROUTE_CHANGE_REASON = "change_reason";
    public static final String USER_ROUTE_OBJECTIVE = "objective";
    public static final String USER_ROUTE_WORK_PROFILE_ID = "work_profile_id";
    public static final String USER_ROUTE_CHANGED_WORK_PROFILE_ID = "changed_work_profile_id";
    public static final String USER_ROUTE_APPROVAL_STATUS = "approval_status";
    public static final String USER_ROUTE_IS_EDITED = "is_edited";

    /**
     * Returns the CREATE TABLE statement. Here _id is an autoincrementing local key, id is UNIQUE
     * so the same server record cannot appear twice, and status and is_edited default to 0 when an
     * insert leaves them out. The UNIQUE constraint on id is what lets the REPLACE in
     * getBulkInsertQuery find and overwrite an existing row.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_USER_ROUTE + " ( "

                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE , "
                + USER_ROUTE_DATE + " TIMESTAMP, "
                + USER_ROUTE_USER_ID + " INTEGER, "
                + USER_ROUTE_AREA_ID + " INTEGER, "
                + USER_ROUTE_CHANGED_AREA_ID + " INTEGER, "
                + USER_ROUTE_CHANGE_REASON + " TEXT, "
                + USER_ROUTE_OBJECTIVE + " TEXT, "
                + USER_ROUTE_WORK_PROFILE_ID + " INTEGER, "
                + USER_ROUTE_CHANGED_WORK_PROFILE_ID + " INTEGER, "
                + "status INTEGER DEFAULT 0, "
                + USER_ROUTE_APPROVAL_STATUS + " TEXT, "
                + USER_ROUTE_IS_EDITED + " INTEGER DEFAULT 0,"
                + "utp TIMESTAMP"
                + ") ";
    }

    /**
     * Builds a map of twelve columns for an insert or update. It leaves out _id, so an insert gets
     * a new key from AUTOINCREMENT, and a null field is stored as SQL NULL rather than skipped.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(USER_ROUTE_DATE, date);
        contentValues.put(USER_ROUTE_USER_ID, userId);
        contentValues.put(USER_ROUTE_AREA_ID, areaId);
        contentValues.put(USER_ROUTE_CHANGED_AREA_ID, changeAreaId);
        contentValues.put(USER_ROUTE_CHANGE_REASON, changeReason);
        contentValues.put(USER_ROUTE_OBJECTIVE, objective);
        contentValues.put(USER_ROUTE_WORK_PROFILE_ID, workProfileId);
        contentValues.put(USER_ROUTE_CHANGED_WORK_PROFILE_ID, changedWorkProfileId);
        // The id, status and utp entries use literal column names rather than constants, so they
        // must be kept in step with the strings in getCreateQuery by hand.
        contentValues.put("status", status);
        contentValues.put(USER_ROUTE_APPROVAL_STATUS, approvalStatus);
        contentValues.put("utp", utp);
        return contentValues;
    }


    /**
     * Returns an INSERT OR REPLACE with thirteen placeholders. The first is the server id, which
     * the subquery uses to look up the existing _id; the other twelve follow the column list, so
     * the id is bound twice. For id 42 already stored with _id 7, the subquery yields 7 and the
     * new row keeps _id 7. For a new id it yields NULL, and AUTOINCREMENT assigns a fresh _id.
     */
    public static String getBulkInsertQuery() {

        // REPLACE deletes the old row before inserting, so any column missing from this list, such
        // as is_edited, goes back to its default of 0 on every replaced row.
        return ("INSERT OR REPLACE INTO " + TABLE_USER_ROUTE + "(" + BaseColumns._ID + "," +
                "id," +
                USER_ROUTE_DATE + "," +
                USER_ROUTE_USER_ID + "," +
                USER_ROUTE_AREA_ID + "," +
                USER_ROUTE_CHANGED_AREA_ID + "," +
                USER_ROUTE_CHANGE_REASON + "," +
                USER_ROUTE_OBJECTIVE + "," +
                USER_ROUTE_WORK_PROFILE_ID + "," +
                USER_ROUTE_CHANGED_WORK_PROFILE_ID + "," +
                "status," +
                USER_ROUTE_APPROVAL_STATUS + "," +
                "utp" +
                ") VALUES (" +
                "(SELECT "+BaseColumns._ID+" FROM " + TABLE_USER_ROUTE + " WHERE id = ?),"+
                "?,?,?,?,?,?,?,?,?,?,?,?);");
    }

    public Integer getId() {
        return id;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public Integer getChangeAreaId() {
        return changeAreaId;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public Integer getChangedWorkProfileId() {
        return changedWorkProfileId;
    }

    public String getDate() {
        return date;
    }

    public String getObjective() {
        return objective;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUtp() {
        return utp;
    }

    public Integer getWorkProfileId() {
        return workProfileId;
    }

    public Integer getmId() {
        return mId;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setChangeAreaId(Integer changeAreaId) {
        this.changeAreaId = changeAreaId;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setChangedWorkProfileId(Integer changedWorkProfileId) {
        this.changedWorkProfileId = changedWorkProfileId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setWorkProfileId(Integer workProfileId) {
        this.workProfileId = workProfileId;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }
}
