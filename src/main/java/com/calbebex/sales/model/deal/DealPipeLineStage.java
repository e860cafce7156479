/*
 * Holds one pipeline stage that Gson parses from an API record and stores it in the
 * deal_pipeline_stage SQLite table. getCreateQuery pairs a local autoincrement _id with the server
 * id, which is UNIQUE. getBulkInsertQuery and getContentValues are two ways to write the same six
 * fields: the first by position for a compiled statement, the second by column name. The getters
 * and setters let code build or read a stage without JSON.
 */
package com.calbebex.sales.model.deal;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealPipeLineStage {

    //table column
    public static final String TABLE_DEAL_PIPELINE_STAGE = "deal_pipeline_stage";
    public final static String PRIORITY = "priority";

    //API response variables
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("deal_pipeline_id")
    private Integer dealPipeLineId;
    @Expose
    @SerializedName("priority")
    private Integer priority;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * status is declared TEXT while the field is an Integer, so SQLite stores the number as text;
     * for example, 3 is kept as '3'.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_DEAL_PIPELINE_STAGE + "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id" + " INTEGER UNIQUE, "
                + "deal_pipeline_id" + " INTEGER, "
                + "name" + " TEXT, "
                + PRIORITY + " INTEGER, "
                + "status" + " TEXT, "
                + "utp" + " TIMESTAMP" + ")";
    }

    /**
     * Bind seven values: id for the _id subquery, then id, name, priority, deal_pipeline_id,
     * status and utp. This differs from the CREATE column order. With id 5 already stored under
     * _id 2, the row is replaced and keeps _id 2.
     */
    public static String getBulkInsertQuery() {

        return "INSERT OR REPLACE INTO " + TABLE_DEAL_PIPELINE_STAGE + "("
                + "_id" + "," + "id" + ","
                + "name" + "," + PRIORITY + ","
                + "deal_pipeline_id" + "," + "status" + ","
                + "utp" + ") "
                + "VALUES ((SELECT " + "_id" + " FROM " + TABLE_DEAL_PIPELINE_STAGE + " WHERE " + "id" + " = ?),"
                + "?,?,?,?,?,?)";

    }

    /**
     * Keys are column names, so their order here does not matter; _id is left out and is assigned
     * by the table on insert.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("status", status);
        values.put("deal_pipeline_id", dealPipeLineId);
        values.put(PRIORITY, priority);
        values.put("utp", utp);
        return values;
    }

    public Integer getDealPipeLineId() {
        return dealPipeLineId;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    public void setDealPipeLineId(Integer dealPipeLineId) {
        this.dealPipeLineId = dealPipeLineId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
