package com.calbebex.sales.model.firstsync;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for the {@link #TABLE_AREA_TO_USER} table.
 */
public class AreaToUser {

    /**
     * Table name of {@link #TABLE_AREA_TO_USER}.
     */
    public static final String TABLE_AREA_TO_USER = "area_to_user";

    public static final String AREA_TO_USER_AREA_ID = "area_id";
    public static final String AREA_TO_USER_USER_ID = "user_id";

    /**
     *
     * @return create query for the area to user table.
     */
    public static String getCreateQuery() {
        // Only id is UNIQUE. The same area_id and user_id pair may appear in several rows under
        // different ids.
        return "CREATE TABLE " + TABLE_AREA_TO_USER + " ( " +
                BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id" + " INTEGER UNIQUE, " +
                AREA_TO_USER_AREA_ID + " INTEGER, " +
                AREA_TO_USER_USER_ID + " INTEGER, " +
                "status" + " INTEGER, " +
                "utp" + " TIMESTAMP" +
                ")";
    }

    /**
     *
     * @return SQL bulk insert query for area to user.
     */
    public static String getBulkInsertQuery() {
        // Six placeholders. Bind the id first for the _ID lookup, then id, area_id, user_id,
        // status and utp, for example (7, 7, 3, 15, 1, utp). An existing id keeps its _ID and its
        // row is replaced. A new id gets NULL from the subselect and a fresh _ID.
        return "INSERT OR REPLACE INTO " + AreaToUser.TABLE_AREA_TO_USER +
                "(" +
                BaseColumns._ID + "," +
                "id" + "," +
                AREA_TO_USER_AREA_ID + "," +
                AREA_TO_USER_USER_ID + "," +
                "status" + "," +
                "utp" +
                ") VALUES (" +
                "(SELECT " + BaseColumns._ID + " FROM " + TABLE_AREA_TO_USER + " WHERE " + "id" + " = ?)" + "," +
                "?,?,?,?,?" +
                ")";
    }

    /**
     *
     * @return content values {@link ContentValues} for the {@link #TABLE_AREA_TO_USER} table.
     */
    public ContentValues getContentValues(){
        // _ID is omitted so SQLite assigns it. The keys match the columns created in
        // getCreateQuery.
        ContentValues areaToUserContentValues = new ContentValues();
        areaToUserContentValues.put("id", id);
        areaToUserContentValues.put(AREA_TO_USER_AREA_ID, areaId);
        areaToUserContentValues.put(AREA_TO_USER_USER_ID, userId);
        areaToUserContentValues.put("status", status);
        areaToUserContentValues.put("utp", utp);
        return areaToUserContentValues;
    }

    /**
     * "id", "status" and "utp" are literals repeated in both queries and getContentValues.
     * Renaming one means changing every copy.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName(AREA_TO_USER_AREA_ID)
    private Integer areaId;
    @Expose
    @SerializedName(AREA_TO_USER_USER_ID)
    private Integer userId;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     *
     * @return area id.
     */
    public Integer getAreaId() {
        return areaId;
    }

    /**
     *
     * @param areaId area id.
     */
    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    /**
     *
     * @return area to user id.
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id area to user id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return status.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     *
     * @param status status.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     *
     * @return user id.
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     *
     * @param userId user id.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     *
     * @return utp timestamp.
     */
    public String getUtp() {
        return utp;
    }

    /**
     *
     * @param utp utp timestamp.
     */
    public void setUtp(String utp) {
        this.utp = utp;
    }
}
