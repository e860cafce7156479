/*
 * Maps one price-group-to-product pairing (its rate, discounts and default unit) between JSON read
 * by Gson and a local SQLite table. getCreateQuery builds that table. getBulkInsertQuery returns a
 * prepared upsert for loading many rows keyed on the remote id. getContentValues turns one object
 * into a column map for single-row writes. The JSON keys and the column names come from the same
 * constants, so each field has one name on both sides, and renaming a constant changes both.
 */
package com.calbebex.sales.model.pricegroup;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PriceGroupToProductRate { public static final String TABLE_PRICE_GROUP_TO_PRODUCT_RATE = "price_group_to_product_rate";
    public static final String PGTPR_PRICE_GROUP_ID = "price_group_id";
    public static final String PGTPR_PRODUCT_ID = "product_id";
    public static final String PGTPR_RATE = "rate";
    public static final String PGTPR_DISCOUNT = "discount";
    public static final String PGTPR_OFFER_DISCOUNT = "offer_discount";
    public static final String PGTPR_DEFAULT_UNIT_ID = "default_unit_id";

    /**
     * Remote id, stored in the UNIQUE id column rather than the local _id; it stays null when the
     * JSON lacks the key.
     */
    @Expose
    @SerializedName( "id" )
    private Integer id;

    @Expose
    @SerializedName(PGTPR_DEFAULT_UNIT_ID)
    private String defaultUnitId;

    @Expose
    @SerializedName(PGTPR_PRICE_GROUP_ID)
    private Integer priceGroupId;

    @Expose
    @SerializedName( PGTPR_PRODUCT_ID )
    private Integer productId;

    /**
     * rate, discount and offerDiscount are held as text while their columns are declared INTEGER,
     * so SQLite's integer affinity stores numeric-looking text such as "12" as a number and keeps
     * anything else as text.
     */
    @Expose
    @SerializedName( PGTPR_RATE )
    private String rate;

    @Expose
    @SerializedName( PGTPR_DISCOUNT )
    private String discount;

    @Expose
    @SerializedName( PGTPR_OFFER_DISCOUNT )
    private String offerDiscount;

    /**
     * Primitive, so a missing status key leaves 0 rather than the null the Integer fields get.
     */
    @Expose
    @SerializedName( "status" )
    private int status;

    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery(){
        // _id is the local AUTOINCREMENT key and id the remote one; UNIQUE on id still lets
        // several rows hold NULL there.
        return "CREATE TABLE "+ TABLE_PRICE_GROUP_TO_PRODUCT_RATE +" ( " +
                BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                PGTPR_PRODUCT_ID + " INTEGER, " +
                PGTPR_PRICE_GROUP_ID + " INTEGER, " +
                PGTPR_RATE + " INTEGER, " +
                PGTPR_DISCOUNT + " INTEGER, " +
                PGTPR_OFFER_DISCOUNT + " INTEGER, " +
                PGTPR_DEFAULT_UNIT_ID + " INTEGER, " +
                "status INTEGER, " +
                "utp TIMESTAMP )";
    }

    public static String getBulkInsertQuery(){
        // Binds ten values: the first feeds the _id lookup and the other nine follow the column
        // list, so the same id is bound twice. For id 42 already stored under _id 7, the lookup
        // yields 7 and REPLACE rewrites that row keeping _id 7; for an unseen id 43 it yields NULL
        // and SQLite assigns a fresh _id.
        return "INSERT OR REPLACE INTO " + TABLE_PRICE_GROUP_TO_PRODUCT_RATE +
                "(_id,id,product_id,price_group_id,rate,discount,offer_discount,default_unit_id,status,utp) " +
                "VALUES ((SELECT _id FROM "+ TABLE_PRICE_GROUP_TO_PRODUCT_RATE +" WHERE id = ?),?,?,?,?,?,?,?,?,?);";
    }

    /**
     * Leaves _id out, so the local key is set by the database or the caller; fields that are null
     * go in as SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("id",getId());
        contentValues.put(PGTPR_PRODUCT_ID,getProductId());
        contentValues.put(PGTPR_PRICE_GROUP_ID, getPriceGroupId());
        contentValues.put(PGTPR_RATE,getRate());
        contentValues.put(PGTPR_DISCOUNT,getDiscount());
        contentValues.put(PGTPR_OFFER_DISCOUNT,getOfferDiscount());
        contentValues.put(PGTPR_DEFAULT_UNIT_ID, getDefaultUnitId());
        contentValues.put("status",this.getStatus());
        contentValues.put("utp",getUtp());

        return contentValues;

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPriceGroupId() {
        return priceGroupId;
    }

    public void setPriceGroupId(Integer priceGroupId) {
        this.priceGroupId = priceGroupId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getOfferDiscount() {
        return offerDiscount;
    }

    public void setOfferDiscount(String offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDefaultUnitId() {
        return defaultUnitId;
    }

    public void setDefaultUnitId(String defaultUnitId) {
        this.defaultUnitId = defaultUnitId;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
