/*
 * Maps one product unit between the server's JSON, through Gson's exposed and renamed fields, and
 * a local SQLite table named product_unit. The static methods give the table's schema and an
 * upsert statement for bulk loads, while getContentValues turns an instance into a row for single
 * writes; all three use the same column names, so a column added to one must be added to the
 * others.
 */
package com.calbebex.sales.model.product;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductUnit {

    public static final String TABLE_PRODUCT_UNIT = "product_unit";
    public static final String PRODUCT_UNIT_DECIMAL_POINT= "decimal_point";

    @Expose
    @SerializedName("decimal_point")
    private Integer decimalPoint;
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

    /**
     * Upserts by server id while keeping the local _id: the subselect returns the existing _id for
     * a matching id, or NULL when none exists, and a NULL primary key makes SQLite assign a new
     * one. Six placeholders are bound in order, so the server id is bound twice, first for the
     * lookup and then for the id column.
     */
    public static String getBulkInsertQuery(){
        return "INSERT OR REPLACE INTO product_unit" +
                "(" +
                "_id,id,name,decimal_point,status,utp" +
                " ) VALUES ((" +
                "SELECT _id FROM product_unit WHERE id = ?" +
                "),?,?,?,?,?)";
    }

    public static String getCreateQuery() {
        return "CREATE TABLE product_unit" +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "name TEXT, " +
                "decimal_point INTEGER, " +
                "status INTEGER, " +
                "utp TIMESTAMP " +
                ")";
    }

    /**
     * Leaves out _id so the database assigns it; a null field is stored as SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", this.id);
        cv.put("name",this.name);
        cv.put("decimal_point",this.decimalPoint);
        cv.put("status", this.status);
        cv.put("utp", this.utp);
        return cv;
    }

    public Integer getDecimalPoint() {
        return decimalPoint;
    }

    public Integer getId() {
        return id;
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

    public void setDecimalPoint(Integer decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setId(Integer id) {
        this.id = id;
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
