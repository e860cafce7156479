/*
 * Carries one target and achievement figure per type, read from JSON by Gson and stored in the
 * local target table through getCreateQuery, getBulkInsertQuery or getContentValues. The constants
 * are the column names that both SQL strings and the ContentValues keys share; the table name and
 * the target column are both spelled 'target'.
 */
package com.calbebex.sales.model.usertarget;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Client db model for User Target
 */
public class UserTarget {
    public static final String TABLE_USER_TARGET = "target";
    public static final String USER_TARGET_TYPE = "type";
    public static final String USER_TARGET_TYPE_NAME = "type_name";
    public static final String USER_TARGET_TARGET = "target";
    public static final String USER_TARGET_ACHIEVEMENT = "achievement";


    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("type_name")
    private String typeName;
    @Expose
    @SerializedName("target")
    private Double target;
    @Expose
    @SerializedName("achievement")
    private Double achievement;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Double getTarget() {
        return target;
    }

    public void setTarget(Double target) {
        this.target = target;
    }

    public Double getAchievement() {
        return achievement;
    }

    public void setAchievement(Double achievement) {
        this.achievement = achievement;
    }

    /**
     * Writes the table name as a literal equal to TABLE_USER_TARGET. Only _id is a key and nothing
     * is UNIQUE, so inserting the same type twice leaves two rows.
     */
    public static String getCreateQuery() {
        String query = "CREATE TABLE " + "target" + " ( "
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + USER_TARGET_TYPE + " TEXT, "
                + USER_TARGET_TYPE_NAME + " TEXT, "
                + USER_TARGET_TARGET + " REAL, "
                + USER_TARGET_ACHIEVEMENT + " REAL "
                + ") ";
        return query;
    }

    /**
     * Four placeholders bound in the order type, type_name, target, achievement, the same order
     * getContentValues uses; _id is left to AUTOINCREMENT.
     */
    public static String getBulkInsertQuery() {
        String query = "INSERT INTO " + TABLE_USER_TARGET
                + "(" + USER_TARGET_TYPE + ","
                + USER_TARGET_TYPE_NAME + ","
                + USER_TARGET_TARGET + ","
                + USER_TARGET_ACHIEVEMENT + ")"
                + " VALUES (?,?,?,?);";
        return query;
    }

    /**
     * A null target or achievement is stored as NULL in its REAL column.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(USER_TARGET_TYPE, this.type);
        values.put(USER_TARGET_TYPE_NAME, this.typeName);
        values.put(USER_TARGET_TARGET, this.target);
        values.put(USER_TARGET_ACHIEVEMENT, this.achievement);
        return values;
    }
}
