/*
 * Carries one titled description text attached to a product through product_id, both in its JSON
 * form read by Gson and as a row in the product_description table. getCreateQuery and
 * getBulkInsertQuery provide the schema and a batch upsert matched on the remote id.
 * getContentValues yields the same columns for a single write.
 */
package com.calbebex.sales.model.product;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ProductDescription {

    public static final String TABLE_PRODUCT_DESCRIPTION = "product_description";

    public static final String PRODUCT_DESC_PRODUCT_ID = "product_id";
    public static final String PRODUCT_DESC_TITLE = "title";
    public static final String PRODUCT_DESC_DESCRIPTION = "description";

    /**
     * _id is the local AUTOINCREMENT key; the remote id is UNIQUE, and product_id carries no
     * declared foreign key, so the table doesn't check it against product.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PRODUCT_DESCRIPTION + "(" +
                BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                PRODUCT_DESC_PRODUCT_ID + " INTEGER, " +
                PRODUCT_DESC_TITLE + " TEXT, " +
                PRODUCT_DESC_DESCRIPTION + " TEXT, " +
                "status INTEGER, " +
                "utp TIMESTAMP" +
                " )";
    }

    /**
     * Binds seven values: the remote id for the _id lookup, then id, product_id, title,
     * description, status and utp. A found row keeps its _id through the REPLACE; an unknown id,
     * or a null one (since = never matches NULL), adds a new row.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_PRODUCT_DESCRIPTION + "(" +
                "_id," +
                "id," +
                PRODUCT_DESC_PRODUCT_ID + "," +
                PRODUCT_DESC_TITLE + "," +
                PRODUCT_DESC_DESCRIPTION + "," +
                "status," +
                "utp" +
                ") " +
                "VALUES ((SELECT _id FROM " + TABLE_PRODUCT_DESCRIPTION + " WHERE id = ?),?,?,?,?,?,?);";
    }

    @Expose @SerializedName("id") private Integer id;

    /**
     * Remote id of the owning product, matching the id column of the product table rather than its
     * local _id.
     */
    @Expose @SerializedName(PRODUCT_DESC_PRODUCT_ID) private Integer productId;

    @Expose @SerializedName(PRODUCT_DESC_TITLE) private String title;

    @Expose @SerializedName(PRODUCT_DESC_DESCRIPTION) private String description;

    @Expose @SerializedName("status") private Integer status;

    @Expose @SerializedName("utp") private String utp;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
     * The order of the puts doesn't matter, since ContentValues is keyed by name; _id is left to
     * the database or caller.
     */
    public ContentValues getContentValues(){
        ContentValues contentValues = new ContentValues();

        contentValues.put("id",this.getId());
        contentValues.put(PRODUCT_DESC_PRODUCT_ID,this.getProductId());
        contentValues.put(PRODUCT_DESC_TITLE,this.getTitle());
        contentValues.put(PRODUCT_DESC_DESCRIPTION,this.getDescription());
        contentValues.put("utp",this.getUtp());
        contentValues.put("status",this.getStatus());

        return contentValues;
    }
}
