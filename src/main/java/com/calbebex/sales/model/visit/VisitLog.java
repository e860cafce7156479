/*
 * Maps one visit log entry (module, reference id and log time tied to a visit) between Gson JSON,
 * a ContentValues row and the visit_log SQLite table. It uses the same key scheme as Visit: _id is
 * the local AUTOINCREMENT key, id is the server key under UNIQUE, and the bulk statement is an
 * upsert that keeps the existing _id and mitp.
 */
package com.calbebex.sales.model.visit;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Client db model for Visit Log
 */
public class VisitLog {
    public static final String TABLE_VISIT_LOG = "visit_log";
    public static final String VISIT_LOG_VISIT_ID = "visit_id";
    public static final String VISIT_LOG_M_VISIT_ID = "_visit_id";
    public static final String VISIT_LOG_MODULE = "module";
    public static final String VISIT_LOG_REFERENCE_ID = "reference_id";
    public static final String VISIT_LOG_M_REFERENCE_ID = "_reference_id";
    public static final String VISIT_LOG_TIME = "log_time";
    public static final String VISIT_LOG_REF_MITP = "ref_mitp";

    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Local _id; neither insert path writes it, and serialNo likewise has no column in visit_log.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;
    @Expose
    @SerializedName("serial_no")
    private String serialNo;
    @Expose
    @SerializedName("visit_id")
    private Integer visitId;
    @Expose
    @SerializedName("module")
    private String module;
    @Expose
    @SerializedName("reference_id")
    private Integer referenceId;
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName("log_time")
    private String logTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVisitId() {
        return visitId;
    }

    public void setVisitId(Integer visitId) {
        this.visitId = visitId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public static String getCreateQuery() {
        String query = "CREATE TABLE " + TABLE_VISIT_LOG + " ( "
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id" + " INTEGER UNIQUE, "
                + VISIT_LOG_VISIT_ID + " INTEGER, "
                + VISIT_LOG_M_VISIT_ID + " INTEGER, "
                + VISIT_LOG_MODULE + " TEXT, "
                + VISIT_LOG_REFERENCE_ID + " INTEGER, "
                + VISIT_LOG_M_REFERENCE_ID + " INTEGER, "
                + "utp" + " TIMESTAMP, "
                + "mitp" + " TIMESTAMP, "
                + VISIT_LOG_TIME + " TIMESTAMP"
                + ")";
        return query;
    }

    /**
     * Upsert with 8 placeholders: bind the server id at positions 1, 2 and 8, then visit_id,
     * module, reference_id, utp and log_time at 3 to 7. The first subquery reuses the existing
     * _id, or yields NULL so AUTOINCREMENT assigns one; the last keeps the stored mitp. After a
     * replace, _visit_id and _reference_id, which are not listed, are NULL.
     */
    public static String getBulkInsertQuery() {
        String query = "INSERT OR REPLACE INTO " + TABLE_VISIT_LOG
                + "(" + "_id" + ","
                + "id" + ","
                + VISIT_LOG_VISIT_ID + ","
                + VISIT_LOG_MODULE + ", "
                + VISIT_LOG_REFERENCE_ID + ", "
                + "utp" + ","
                + VISIT_LOG_TIME + ","
                + "mitp" + ")"
                + " VALUES ((SELECT " + "_id" + " FROM " + TABLE_VISIT_LOG + " WHERE " + "id" + " = ?),?,"
                + "?,?,?,?,?,(SELECT " + "mitp" + " FROM " + TABLE_VISIT_LOG + " WHERE " + "id" + " = ?))";
        return query;
    }

    /**
     * Puts log_time before utp, the reverse of the bulk statement's binding order; ContentValues
     * is keyed by column, so the order here does not carry over to positional bindings. No _id or
     * mitp is set.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", this.id);
        values.put(VISIT_LOG_VISIT_ID, this.visitId);
        values.put(VISIT_LOG_MODULE, this.module);
        values.put(VISIT_LOG_REFERENCE_ID, this.referenceId);
        values.put(VISIT_LOG_TIME, this.logTime);
        values.put("utp", this.utp);
        return values;
    }
}
