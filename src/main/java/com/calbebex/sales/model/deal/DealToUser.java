/*
 * Links a user to a deal, as parsed by Gson from an API record and stored in the deal_to_user
 * SQLite table. getCreateQuery adds _deal_id, deal_mitp, is_edited and mitp beside the server
 * fields, and no field of this class writes any of them. The bulk statement only carries mitp over
 * from an existing row with the same id. getContentValues gives a column-keyed map for ordinary
 * inserts or updates. The getters and setters expose the parsed fields, including mId, which
 * neither write uses.
 */
package com.calbebex.sales.model.deal;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealToUser {

    //table columns
    public static final String TABLE_DEAL_TO_USER = "deal_to_user";
    public static final String DEAL_TO_USER_USER_ID = "user_id";
    public static final String DEAL_TO_USER_IS_OWNER = "is_owner";
    public static final String DEAL_TO_USER_DEAL_ID = "deal_id";
    /**
     * Column that neither write in this class sets, so it stays NULL unless filled elsewhere.
     */
    public static final String DEAL_TO_USER_DEAL_MITP = "deal_mitp";
    /**
     * Defaults to 0; neither write in this class sets it, so a fresh or replaced row starts at 0.
     */
    public static final String DEAL_TO_USER_IS_EDITED = "is_edited";
    public static final String DEAL_TO_USER_DEAL_M_ID = "_deal_id";

    //API responses variables
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("deal_id")
    private Integer dealId;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    /**
     * Integer flag stored as-is in is_owner, with no mapping to a boolean.
     */
    @Expose
    @SerializedName("is_owner")
    private Integer isOwner;
    /**
     * Parsed from the JSON "_id" key; neither write puts it in the table, whose _id is assigned
     * locally.
     */
    @Expose
    @SerializedName("_id")
    private Integer mId;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * DEFAULT 0 on status and is_edited applies only when an insert leaves the column out. Both
     * writes here bind status, so a null status is stored as NULL, not 0.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_DEAL_TO_USER + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id" + " INTEGER UNIQUE, "
                + DEAL_TO_USER_DEAL_ID + " INTEGER, "
                + DEAL_TO_USER_DEAL_M_ID + " INTEGER, "
                + DEAL_TO_USER_USER_ID + " INTEGER, "
                + DEAL_TO_USER_IS_OWNER + " INTEGER, "
                + "status" + " INTEGER DEFAULT 0, "
                + "utp" + " TIMESTAMP, "
                + DEAL_TO_USER_DEAL_MITP + " TIMESTAMP, "
                + DEAL_TO_USER_IS_EDITED + " INTEGER DEFAULT 0, "
                + "mitp" + " TIMESTAMP" + ")";
    }

    /**
     * On a replace, SQLite deletes the old row before inserting, so columns outside the list
     * reset: _deal_id and deal_mitp become NULL and is_edited returns to 0. For example, a row
     * with id 9, _id 3 and is_edited 1 is rewritten with _id 3, its old mitp and is_edited 0.
     */
    public static String getBulkInsertQuery() {
        // INSERT OR REPLACE. If id already exists, the row is overwritten and keeps its looked-up
        // _id and mitp. Bindings: id, id,
        // deal_id, user_id, is_owner, status, utp, id. For a new id both subqueries give NULL.
        return "INSERT OR REPLACE INTO " + TABLE_DEAL_TO_USER + "("
                + "_id" + "," + "id" + ","
                + DEAL_TO_USER_DEAL_ID + "," + DEAL_TO_USER_USER_ID + ","
                + DEAL_TO_USER_IS_OWNER + "," + "status" + ","
                + "utp" + "," + "mitp" + ") VALUES ((SELECT " + "_id" + " FROM " + TABLE_DEAL_TO_USER + " WHERE " + "id" + " = ?)" + ","
                + "?,?,?,?,?,?,(SELECT " + "mitp" + " FROM " + TABLE_DEAL_TO_USER + " WHERE " + "id" + " = ?))";

    }

    /**
     * Leaves out _id and mitp. On an insert the table assigns _id, and the columns not set here
     * take their defaults.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", this.id);
        values.put(DEAL_TO_USER_DEAL_ID, this.dealId);
        values.put(DEAL_TO_USER_USER_ID, this.userId);
        values.put(DEAL_TO_USER_IS_OWNER, this.isOwner);
        values.put("status", this.status);
        values.put("utp", this.utp);
        return values;
    }

    public Integer getDealId() {
        return dealId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsOwner() {
        return isOwner;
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

    public void setDealId(Integer dealId) {
        this.dealId = dealId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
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
