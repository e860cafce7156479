/*
 * Maps an activity type between JSON and the local activity_type table, following the same pattern
 * as Activity: a CREATE statement, a ContentValues row builder and an upsert statement for
 * batches. The upsert matches rows on the UNIQUE id column, while _id stays the local
 * autoincrement key. Callers use the column-name constants when building their own queries.
 */
package com.calbebex.sales.model.activity;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityType {

    public static final String TABLE_ACTIVITY_TYPE = "activity_type";

    /**
     * Constants cover only some columns; getContentValues writes name, status and utp with literal
     * strings, which must match the CREATE text.
     */
    public static final String ACTIVITY_TYPE = "type";
    public static final String ACTIVITY_TYPE_IS_DEFAULT = "is_default";
    public static final String ACTIVITY_TYPE_ACTIVITY_TEMPLATE = "activity_template";
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("activity_template")
    private String activityTemplate;
    @Expose
    @SerializedName("is_default")
    private Integer isDefault;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * is_default and status default to 0 when an insert omits them; utp is TIMESTAMP, so
     * non-numeric text stays text.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_ACTIVITY_TYPE +
                "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "name TEXT, "
                + "type TEXT, "
                + "activity_template TEXT, "
                + "is_default INTEGER DEFAULT 0, "
                + "status INTEGER DEFAULT 0, "
                + "utp TIMESTAMP" + ")";
    }

    /**
     * _id is omitted so an insert gets a new key, and null fields become SQL NULL.
     */
    public ContentValues getContentValues() {

        ContentValues activityTypeValues = new ContentValues();

        activityTypeValues.put("id", id);
        activityTypeValues.put("name", name);
        activityTypeValues.put(ACTIVITY_TYPE, type);
        activityTypeValues.put(ACTIVITY_TYPE_ACTIVITY_TEMPLATE, activityTemplate);
        activityTypeValues.put(ACTIVITY_TYPE_IS_DEFAULT, isDefault);
        activityTypeValues.put("status", status);
        activityTypeValues.put("utp", utp);

        return activityTypeValues;
    }

    /**
     * Bind id first for the _id lookup, then id again, followed by name, type, activity_template,
     * is_default, status and utp in that order. Example: if id 5 is stored as _id 2, the row is
     * replaced as _id 2; if id 5 is absent, the subselect yields NULL and a new _id is assigned.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_ACTIVITY_TYPE + "(_id,id, name, type, activity_template, is_default, status, utp) VALUES ((SELECT _id FROM " + TABLE_ACTIVITY_TYPE + " WHERE id = ?),?,?,?,?,?,?,?)";
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityTemplate() {
        return activityTemplate;
    }

    public void setActivityTemplate(String activityTemplate) {
        this.activityTemplate = activityTemplate;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    /**
     * Returned as the stored integer with no conversion to boolean; null when the JSON omitted
     * is_default.
     */
    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
