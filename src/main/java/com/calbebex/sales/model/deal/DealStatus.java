/*
 * Represents one deal status as Gson reads it from an API record and as it is kept in the
 * deal_status SQLite table. The positional statement from getBulkInsertQuery and the column-keyed
 * map from getContentValues carry the same five fields. The bulk path also keeps a row's local _id
 * when its server id is already stored.
 */
package com.calbebex.sales.model.deal;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealStatus {

    // table columns
    public static final String TABLE_DEAL_STATUS = "deal_status";
    public static final String IS_DEFAULT = "is_default";

    //API response variables
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * is_default arrives as a string and is stored as one, with no conversion to a boolean.
     */
    @Expose
    @SerializedName("is_default")
    private String isDefault;
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * status is a TEXT column while the field is an Integer, so the stored value is the number's
     * text; for example, 2 is kept as '2'.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_DEAL_STATUS + "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id" + " INTEGER UNIQUE, "
                + "name" + " TEXT, "
                + IS_DEFAULT + " TEXT, "
                + "status" + " TEXT, "
                + "utp" + " TIMESTAMP" + ")";
    }

    /**
     * Binds six values: id for the _id lookup, then id, name, status, is_default and utp. This is
     * not the CREATE column order.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_DEAL_STATUS + "("
                + "_id" + "," + "id" + ","
                + "name" + "," + "status" + ","
                + IS_DEFAULT + "," + "utp" + ")" + " VALUES ((SELECT " + "_id" + " FROM " + TABLE_DEAL_STATUS + " WHERE " + "id" + " = ?)" + ","
                + "?,?,?,?,?)";

    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", this.id);
        values.put("name", this.name);
        values.put("status", this.status);
        values.put(IS_DEFAULT, this.isDefault);
        values.put("utp", this.utp);
        return values;
    }

    public Integer getId() {
        return id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
