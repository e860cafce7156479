/*
 * Maps one entry of the "tables" JSON array to fields and supplies the create statement for a
 * local table of the same shape. Each row of that table holds a name with last_id, utp, min_id and
 * min_utp values. Every field is a String, even where the column is INTEGER or TIMESTAMP, so
 * SQLite's column affinity decides how a written value is stored; for example, a numeric string
 * such as "42" lands as the integer 42.
 */
package com.calbebex.sales.model.firstsync;

import android.provider.BaseColumns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Table {

    /**
     *
     * @return create query for the {@link #TABLE_TABLES} table.
     */
    public static String getCreateQuery() {
        // The name column carries no UNIQUE constraint, so inserting the same name twice leaves
        // two separate rows.
        return "CREATE TABLE " + TABLE_TABLES + "(" +
                BaseColumns._ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name"+ " TEXT," +
                TABLE_LAST_ID+ " INTEGER, " +
                "utp"+ " TIMESTAMP, " +
                TABLE_MIN_ID+ " INTEGER," +
                TABLE_MIN_UTP+ " TIMESTAMP " +
                " )";
    }

    public static final String TABLE_TABLES = "tables";
    public static final String TABLE_LAST_ID = "last_id";
    public static final String TABLE_MIN_ID = "min_id";
    public static final String TABLE_MIN_UTP = "min_utp";
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName(TABLE_LAST_ID)
    private String lastId;
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName(TABLE_MIN_ID)
    private String minId;
    @Expose
    @SerializedName(TABLE_MIN_UTP)
    private String minUtp;

    public String getLastId() {
        return lastId;
    }

    public String getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public String getName() {
        return name;
    }

    public String getUtp() {
        return utp;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
