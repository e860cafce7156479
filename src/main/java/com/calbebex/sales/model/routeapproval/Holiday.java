/*
 * Maps a holiday record from JSON via Gson and stores it in the local SQLite table holiday.
 * getCreateQuery builds the table with a local autoincrement _id beside the unique server id.
 * getBulkInsertQuery and getContentValues give two ways to write a row: the first as a statement
 * with bind placeholders, the second as column values for a single insert. Column names are
 * spelled in the constants, the create query, the bulk query and getContentValues, so a renamed
 * column must change in all four together.
 */
package com.calbebex.sales.model.routeapproval;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holiday {

    public static final String TABLE_HOLIDAY = "holiday";
    public static final String HOLIDAY_DATE = "date";
    public static final String HOLIDAY_LIST_ID = "holiday_list_id";
    public static final String HOLIDAY_IS_WEEKEND = "is_weekend";

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("holiday_list_id")
    private Integer holidayListId;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("is_weekend")
    private Integer isWeekend;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        String s = "CREATE TABLE " + TABLE_HOLIDAY + " (";
        s += " _id INTEGER PRIMARY KEY AUTOINCREMENT,";
        // UNIQUE on the server id is what lets INSERT OR REPLACE in getBulkInsertQuery find and
        // replace an earlier copy of the same holiday instead of adding a second row.
        s += " id INTEGER UNIQUE,";
        s += " holiday_list_id INTEGER,";
        s += " date TIMESTAMP,";
        s += " name TEXT,";
        s += " is_weekend INTEGER,";
        s += " status INTEGER,";
        s += " utp TIMESTAMP)";
        return s;
    }

    // Reuses the local _id of an existing row with the same server id
    public static String getBulkInsertQuery() {
        // There are eight placeholders, so the server id is bound twice. Bind it first for the
        // subselect, then bind id, holiday_list_id, date, name, is_weekend, status and utp in that
        // order. For an id not yet in the table the subselect yields NULL, and SQLite assigns a
        // fresh _id.
        String sql = "INSERT OR REPLACE INTO " + TABLE_HOLIDAY + "("
                + "_id" + ","
                + "id" + ","
                + HOLIDAY_LIST_ID + ","
                + HOLIDAY_DATE + ","
                + "name" + ","
                + HOLIDAY_IS_WEEKEND + ","
                + "status" + ","
                + "utp" + ") VALUES ("
                + "(SELECT " + "_id" + " FROM " + TABLE_HOLIDAY + " WHERE " + "id" + " = ?),"
                + "?,?,?,?,?,?,?);";
        return sql;
    }

    public ContentValues getContentValues() {

        // _id is left out so a plain insert lets SQLite assign it, and any null field goes in as
        // SQL NULL.
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(HOLIDAY_LIST_ID, holidayListId);
        values.put(HOLIDAY_DATE, date);
        values.put("name", name);
        values.put(HOLIDAY_IS_WEEKEND, isWeekend);
        values.put("status", status);
        values.put("utp", utp);

        return values;
    }

    public String getDate() {
        return date;
    }

    public Integer getHolidayListId() {
        return holidayListId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsWeekend() {
        return isWeekend;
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setHolidayListId(Integer holidayListId) {
        this.holidayListId = holidayListId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsWeekend(Integer isWeekend) {
        this.isWeekend = isWeekend;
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
