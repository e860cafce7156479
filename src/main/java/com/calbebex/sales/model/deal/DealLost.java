/*
 * Maps one lost-deal reason between an API record and a local SQLite table. Gson fills the private
 * fields from the JSON keys named by @SerializedName, and getCreateQuery builds the table. A
 * record is then written either through getBulkInsertQuery, with values bound by position, or
 * through getContentValues, with values keyed by column.
 */
package com.calbebex.sales.model.deal;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealLost {
    // table columns
    public static final String TABLE_DEAL_LOST = "deal_lost";
    public static final String DEAL_LOST_REASON = "reason";


    // API responses variables
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_DEAL_LOST + "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id" + " INTEGER UNIQUE, "
                + DEAL_LOST_REASON + " TEXT, "
                + "status" + " INTEGER, "
                + "utp" + " TIMESTAMP" + " )";
    }

    /**
     * Binds five values in this order: id for the _id lookup, then id, reason, status and utp. An
     * id already stored keeps its local _id; a new id gets NULL there, so AUTOINCREMENT assigns a
     * fresh key.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_DEAL_LOST + "("
                + "_id" + "," + "id" + ","
                + DEAL_LOST_REASON + "," + "status" + ","
                + "utp" + ") VALUES ((SELECT " + "_id"
                + " FROM " + TABLE_DEAL_LOST
                + " WHERE " + "id" + " = ?)" + ","
                + "?,?,?,?);";


    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(DEAL_LOST_REASON, reason);
        values.put("status", status);
        values.put("utp", utp);
        return values;
    }
}
