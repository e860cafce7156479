/*
 * Models a product category for both JSON parsing with Gson and storage in the local
 * product_category table. The static getCreateQuery and getBulkInsertQuery give the schema and a
 * prepared upsert keyed on the remote id. getContentValues maps one instance onto the same column
 * names for single-row writes. The brand and saleable/purchasable constants double as JSON keys,
 * so each name is shared by both sides.
 */
package com.calbebex.sales.model.product;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ProductCategory {

    public static final String TABLE_PRODUCT_CATEGORY = "product_category";
    public static final String PRODUCT_CATEGORY_IS_SALEABLE = "is_saleable";
    public static final String PRODUCT_CATEGORY_IS_PURCHASABLE = "is_purchasable";
    public static final String PRODUCT_CATEGORY_BRAND_ID = "brand_id";

    /**
     * _id is the local key; id holds the remote id and is UNIQUE, which in SQLite still allows
     * several rows with NULL.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PRODUCT_CATEGORY + " ( " +
                BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "name TEXT, " +
                PRODUCT_CATEGORY_BRAND_ID + " INTEGER, " +
                "priority INTEGER, " +
                PRODUCT_CATEGORY_IS_SALEABLE + " INTEGER, " +
                PRODUCT_CATEGORY_IS_PURCHASABLE + " INTEGER, " +
                "status INTEGER, " +
                "itp TIMESTAMP, " +
                "utp TIMESTAMP )";
    }

    /**
     * Takes ten bound values: the remote id once for the _id lookup, then nine in column order
     * from id to utp. With id 5 stored under _id 2, the row is replaced but keeps _id 2; with an
     * unseen id, the lookup yields NULL and a new _id is assigned.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_PRODUCT_CATEGORY + " " +
                "(" +
                "_id," +
                "id," +
                "name," +
                PRODUCT_CATEGORY_BRAND_ID+"," +
                "priority," +
                PRODUCT_CATEGORY_IS_SALEABLE+"," +
                PRODUCT_CATEGORY_IS_PURCHASABLE+"," +
                "status," +
                "itp," +
                "utp" +
                ") VALUES ((SELECT _id FROM " + TABLE_PRODUCT_CATEGORY + " WHERE id = ?),?,?,?,?,?,?,?,?,?)";
    }

    @Expose @SerializedName("id") private Integer id;

    @Expose @SerializedName("name") private String name;

    @Expose @SerializedName(PRODUCT_CATEGORY_BRAND_ID) private Integer brandId;

    @Expose @SerializedName("priority") private Integer priority;

    /**
     * Flags held as Integer to match the INTEGER columns; they stay null when the JSON lacks them.
     */
    @Expose @SerializedName(PRODUCT_CATEGORY_IS_SALEABLE) private Integer isSaleable;

    @Expose @SerializedName(PRODUCT_CATEGORY_IS_PURCHASABLE) private Integer isPurchasable;

    @Expose @SerializedName("status") private Integer status;

    /**
     * Text timestamps; their TIMESTAMP columns have NUMERIC affinity, so non-numeric date strings
     * are stored unchanged.
     */
    @Expose @SerializedName("itp") private String itp;

    @Expose @SerializedName("utp") private String utp;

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

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getIsSaleable() {
        return isSaleable;
    }

    public void setIsSaleable(Integer isSaleable) {
        this.isSaleable = isSaleable;
    }

    public Integer getIsPurchasable() {
        return isPurchasable;
    }

    public void setIsPurchasable(Integer isPurchasable) {
        this.isPurchasable = isPurchasable;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getItp() {
        return itp;
    }

    public void setItp(String itp) {
        this.itp = itp;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    /**
     * Omits _id, like the other models here; each null field is written as NULL.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("id",this.getId());
        contentValues.put("name",this.getName());
        contentValues.put(PRODUCT_CATEGORY_BRAND_ID,this.getBrandId());
        contentValues.put("priority",this.getPriority());
        contentValues.put(PRODUCT_CATEGORY_IS_SALEABLE,this.getIsSaleable());
        contentValues.put(PRODUCT_CATEGORY_IS_PURCHASABLE,this.getIsPurchasable());
        contentValues.put("status",this.getStatus());
        contentValues.put("itp",this.getItp());
        contentValues.put("utp",this.getUtp());

        return contentValues;
    }
}
