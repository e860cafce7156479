/*
 * Describes one image of a product (its URL and whether it is flagged as default), both as parsed
 * from JSON by Gson and as stored in product_image. The static queries define the table and a
 * batch upsert keyed on the remote id. getContentValues produces the same column set for
 * single-row writes.
 */
package com.calbebex.sales.model.product;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ProductImage {

    public static final String TABLE_PRODUCT_IMAGE = "product_image";
    public static final String PRODUCT_IMAGE_PRODUCT_ID = "product_id";
    public static final String PRODUCT_IMAGE_URL = "url";
    public static final String PRODUCT_IMAGE_IS_DEFAULT = "is_default";

    /**
     * is_default is a plain INTEGER column; the schema sets no limit on how many rows of one
     * product carry it.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PRODUCT_IMAGE + "("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + PRODUCT_IMAGE_PRODUCT_ID + " INTEGER, "
                + PRODUCT_IMAGE_URL + " TEXT, "
                + PRODUCT_IMAGE_IS_DEFAULT + " INTEGER, "
                + "status INTEGER, "
                + "utp TIMESTAMP" +
                " )";
    }

    /**
     * Seven bound values: the remote id for the _id lookup, then id, product_id, url, is_default,
     * status and utp. For example, an image with id 9 already at _id 4 is rewritten in place at
     * _id 4, while a new id gets the next AUTOINCREMENT value.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_PRODUCT_IMAGE + "("
                + "_id,"
                + "id,"
                + PRODUCT_IMAGE_PRODUCT_ID+","
                + PRODUCT_IMAGE_URL+","
                + PRODUCT_IMAGE_IS_DEFAULT+","
                + "status,"
                + "utp" +
                ") "
                + "VALUES ((SELECT _id FROM " + TABLE_PRODUCT_IMAGE + " WHERE id = ?),?,?,?,?,?,?)";
    }

    @Expose @SerializedName ("id") private Integer id;

    @Expose @SerializedName (PRODUCT_IMAGE_PRODUCT_ID) private Integer productId;

    @Expose @SerializedName (PRODUCT_IMAGE_URL) private String url;

    /**
     * Boxed, so a missing flag stays null and is stored as NULL rather than 0.
     */
    @Expose @SerializedName (PRODUCT_IMAGE_IS_DEFAULT) private Integer isDefault;

    @Expose @SerializedName ("status") private Integer status;

    @Expose @SerializedName ("utp") private String utp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    /**
     * Covers every table column except _id; fields that are null are written as NULL.
     */
    public ContentValues getContentValues(){
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", this.getId());
        contentValues.put(PRODUCT_IMAGE_PRODUCT_ID, this.getProductId());
        contentValues.put(PRODUCT_IMAGE_URL, this.getUrl());
        contentValues.put(PRODUCT_IMAGE_IS_DEFAULT, this.getIsDefault());
        contentValues.put("status", this.getStatus());
        contentValues.put("utp",this.getUtp());

        return contentValues;
    }

}
