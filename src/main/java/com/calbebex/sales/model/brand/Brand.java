/*
 * Maps a brand between the server's JSON, read by Gson, and the local brand table.
 * getBulkInsertQuery is an upsert keyed on the server id, and getContentValues carries the same
 * four server fields.
 */
package com.calbebex.sales.model.brand;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Brand {

    public static final String TABLE_BRAND = "brand";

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
     * productCount comes only from JSON: it has no column in the brand table and no entry in
     * getContentValues. As a primitive it reads 0 when the JSON omits it.
     */
    @Expose
    @SerializedName(value = "product_count")
    private int productCount;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_BRAND + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "name TEXT, " +
                "status INTEGER, " +
                "utp TIMESTAMP" +
                ")";
    }

    /**
     * Five parameters, in order: the server id for the _id lookup, then id, name, status and utp.
     * Reusing the found _id keeps the local key stable across REPLACE, while a new id gets NULL
     * and SQLite assigns one.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_BRAND + "(_id,id,name,status,utp) " +
                "VALUES ((SELECT _id FROM " + TABLE_BRAND + " WHERE id = ?),?,?,?,?)";
    }

    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("name",name);
        contentValues.put("status",status);
        contentValues.put("utp",utp);
        return contentValues;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProductCount() {
        return productCount;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
