package com.calbebex.sales.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Users of the company received from the API. parent_id and path place the user in the reporting
 * tree, as the lead owner and assignee queries read them.
 */
public class User {

    public static final String TABLE_USER = "user";

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("parent_id")
    private Integer parentId;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_USER + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "name TEXT, "
                + "parent_id INTEGER, "
                + "path TEXT, "
                + "status INTEGER, "
                + "utp TIMESTAMP)";
    }

    /**
     * Bind id first for the _id lookup, then id, name, parent_id, path, status, utp in that order.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_USER + "(_id, id, name, parent_id, path, status, utp)"
                + " VALUES ((SELECT _id FROM " + TABLE_USER + " WHERE id = ?), ?, ?, ?, ?, ?, ?)";
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("parent_id", parentId);
        values.put("path", path);
        values.put("status", status);
        values.put("utp", utp);
        return values;
    }
}
