/*
 * Maps one lead-to-user link both to a Gson-mapped JSON object and to a row of the local table
 * "lead_to_user". The shared column-name constants feed getCreateQuery, getBulkInsertQuery and
 * getContentValues. The bulk insert upserts by server id in the same way as for leads.
 */
package com.calbebex.sales.model.lead;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadToUser {
    public static final String TABLE_LEAD_TO_USER = "lead_to_user";

    public static final String LTU_LEAD_ID = "lead_id";
    public static final String LTU_USER_ID = "user_id";
    public static final String LTU_IS_OWNER = "is_owner";
    public static final String LTU_IS_EDITED = "is_edited";
    public static final String LTU_LEAD_MITP = "lead_mitp";
    /**
     * _lead_id, lead_mitp and is_edited exist only in the table. No field maps them, and neither
     * write path here fills them.
     */
    public static final String LTU_M_LEAD_ID = "_lead_id";

    @Expose
    @SerializedName("_id")
    private Integer mId;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("lead_id")
    private Integer leadId;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("is_owner")
    private Integer isOwner;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    // Keeps the local _id and mitp of an existing row with the same id.
    public static String getBulkInsertQuery() {
        // The statement has 8 placeholders: the server id, then id, lead_id, user_id, is_owner,
        // status and utp, then the server id again. On a repeated id the replaced row keeps its
        // _id and mitp. _lead_id and lead_mitp become NULL and is_edited becomes 0, since none of
        // them is listed.
        return "INSERT OR REPLACE INTO " + TABLE_LEAD_TO_USER + "("
                + "_id" + ","
                + "id" + ", "
                + LTU_LEAD_ID + ", "
                + LTU_USER_ID + ", "
                + LTU_IS_OWNER + ", "
                + "status" + ", "
                + "utp" + ", "
                + "mitp"
                + ")" + " VALUES ("
                + "(SELECT " + "_id" + " FROM " + TABLE_LEAD_TO_USER + " WHERE id = ?), "
                + "?,?,?,?,?,?,(SELECT " + "mitp" + " FROM " + TABLE_LEAD_TO_USER + " WHERE id = ?))";
    }

    /**
     * The status default of 0 applies only when status is left out. Both write paths always
     * include it, so a null status is stored as NULL.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_LEAD_TO_USER + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id" + " INTEGER UNIQUE, "
                + LTU_LEAD_ID + " INTEGER, "
                + LTU_M_LEAD_ID + " INTEGER, "
                + LTU_USER_ID + " INTEGER, "
                + LTU_IS_OWNER + " INTEGER, "
                + "status" + " INTEGER DEFAULT 0, "
                + "utp" + " TIMESTAMP, "
                + LTU_LEAD_MITP + " TIMESTAMP, "
                + LTU_IS_EDITED + " INTEGER DEFAULT 0, "
                + "mitp" + " TIMESTAMP"
                + ")";
    }

    /**
     * Leaves out _id, mitp and the three local-only columns, so an update through these values
     * does not touch them.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(LTU_LEAD_ID, leadId);
        contentValues.put(LTU_USER_ID, userId);
        contentValues.put(LTU_IS_OWNER, isOwner);
        contentValues.put("status", status);
        contentValues.put("utp", utp);
        return contentValues;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsOwner() {
        return isOwner;
    }

    public Integer getLeadId() {
        return leadId;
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

    public Integer getmId() {
        return mId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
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

    public void setmId(Integer mId) {
        this.mId = mId;
    }
}
