/*
 * Holds one payment mode parsed by Gson and maps it to payment_type. It provides the create query,
 * a bulk upsert keyed on the server id, and ContentValues with id, name, status and utp but not
 * _id.
 */
package com.calbebex.sales.model.payment;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment modes received from the API, kept in the local payment_type table.
 */
public class PaymentType {

    public static final String TABLE_PAYMENT_TYPE = "payment_type";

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
        return "CREATE TABLE " + TABLE_PAYMENT_TYPE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "name TEXT, "
                + "status INTEGER, "
                + "utp TIMESTAMP)";
    }

    /**
     * Bind id first for the _id lookup, then id, name, status, utp in that order.
     */
    public static String getBulkInsertQuery() {
        // Replacing through the UNIQUE id would otherwise drop the old _id. The subquery returns
        // it for a stored id, or NULL for a new one so SQLite assigns the next.
        return "INSERT OR REPLACE INTO " + TABLE_PAYMENT_TYPE + "(_id, id, name, status, utp)"
                + " VALUES ((SELECT _id FROM " + TABLE_PAYMENT_TYPE + " WHERE id = ?), ?, ?, ?, ?)";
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
