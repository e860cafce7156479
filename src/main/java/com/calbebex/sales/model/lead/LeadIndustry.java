/*
 * Holds one lead industry parsed by Gson from the API and maps it to SQLite. getCreateQuery makes
 * lead_industry, getBulkInsertQuery upserts by server id, and getContentValues gives the same
 * columns without _id for one insert or update.
 */
package com.calbebex.sales.model.lead;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lead industries received from the API, kept in the local lead_industry table.
 */
public class LeadIndustry {

    public static final String TABLE_LEAD_INDUSTRY = "lead_industry";

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_LEAD_INDUSTRY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "name TEXT, "
                + "status INTEGER, "
                + "utp TIMESTAMP)";
    }

    /**
     * Bind id first for the _id lookup, then id, name, status, utp in that order.
     */
    public static String getBulkInsertQuery() {
        // UNIQUE on id lets OR REPLACE overwrite the stored row. The subquery hands back that
        // row's _id so it is kept, or gives NULL for a new id so SQLite assigns one.
        return "INSERT OR REPLACE INTO " + TABLE_LEAD_INDUSTRY + "(_id, id, name, status, utp)"
                + " VALUES ((SELECT _id FROM " + TABLE_LEAD_INDUSTRY + " WHERE id = ?), ?, ?, ?, ?)";
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("status", status);
        values.put("utp", utp);
        return values;
    }
}
