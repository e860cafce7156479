/*
 * Holds the company row parsed by Gson at first sync and maps it to the company table.
 * getCreateQuery makes the table, getBulkInsertQuery upserts by server id, and getContentValues
 * gives the eight data columns, leaving _id to SQLite.
 */
package com.calbebex.sales.model.login;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The company row received at first sync.
 */
public class Company {

    public static final String TABLE_COMPANY = "company";

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("place_of_supply_id")
    private Integer placeOfSupplyId;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("contact_no")
    private String contactNo;
    @Expose
    @SerializedName("email")
    private String email;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_COMPANY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "name TEXT, "
                + "place_of_supply_id INTEGER, "
                + "status INTEGER, "
                + "utp TIMESTAMP, "
                + "address TEXT, "
                + "contact_no TEXT, "
                + "email TEXT)";
    }

    /**
     * Bind id first for the _id lookup, then id, name, place_of_supply_id, status, utp, address,
     * contact_no, email in that order.
     */
    public static String getBulkInsertQuery() {
        // Nine placeholders: for company id 3, bind 3 for the lookup, then 3 and the seven other
        // fields. The subquery returns the stored _id so OR REPLACE on the UNIQUE id keeps it, or
        // NULL for a new company so SQLite assigns one.
        return "INSERT OR REPLACE INTO " + TABLE_COMPANY + "(_id, id, name, place_of_supply_id, status, utp, address, contact_no, email)"
                + " VALUES ((SELECT _id FROM " + TABLE_COMPANY + " WHERE id = ?), ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        // place_of_supply_id is stored as a plain INTEGER; no link to another table is enforced
        // here.
        values.put("place_of_supply_id", placeOfSupplyId);
        values.put("status", status);
        values.put("utp", utp);
        values.put("address", address);
        values.put("contact_no", contactNo);
        values.put("email", email);
        return values;
    }
}
