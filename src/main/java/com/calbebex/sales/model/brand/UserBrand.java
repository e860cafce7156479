/*
 * Maps one user-to-brand link between Gson-read JSON and the local user_brand table.
 * getCreateQuery, getBulkInsertQuery and getContentValues all cover the same server fields, and
 * the server id, held under a UNIQUE constraint, is the key that upserts match on.
 */
package com.calbebex.sales.model.brand;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBrand {
    public final static String TABLE_USER_BRAND = "user_brand";
    public final static String UB_USER_ID = "user_id";
    public final static String UB_BRAND_ID = "brand_id";

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("user_id")
    private Integer userId;

    @Expose
    @SerializedName("brand_id")
    private Integer brandId;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_USER_BRAND + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "user_id INTEGER, "+
                "brand_id INTEGER, " +
                "status INTEGER, " +
                "utp TIMESTAMP" +
                ")";
    }

    /**
     * Takes six parameters: the server id for the _id lookup, then id, user_id, brand_id, status
     * and utp. Binding must follow this column order, where user_id comes before brand_id. For a
     * new id the subquery gives NULL and SQLite assigns a fresh _id; otherwise the existing _id
     * survives the REPLACE.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_USER_BRAND + "(_id,id,user_id,brand_id,status,utp) " +
                "VALUES ((SELECT _id FROM " + TABLE_USER_BRAND + " WHERE id = ?),?,?,?,?,?)";
    }

    public Integer getBrandId() {
        return brandId;
    }

    /**
     * Keys, not order, match values to columns here, so putting brand_id before user_id has no
     * effect. _id is never included.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("brand_id",brandId);
        contentValues.put("user_id",userId);
        contentValues.put("status",status);
        contentValues.put("utp",utp);
        return contentValues;
    }

    public Integer getId() {
        return id;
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

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public void setId(Integer id) {
        this.id = id;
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
}
