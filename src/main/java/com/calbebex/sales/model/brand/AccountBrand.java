/*
 * Maps one account-to-brand link between the server's JSON, read through Gson, and the local
 * account_brand SQLite table. getCreateQuery defines the table, getBulkInsertQuery gives an upsert
 * keyed on the server id, and getContentValues supplies the same server fields to
 * ContentValues-based database calls. The table also has columns that neither the upsert nor
 * getContentValues writes: _account_id, account_mitp, _order_to_id, order_to_mitp, mitp and
 * is_edited. accountName has no column at all and travels only in JSON.
 */
package com.calbebex.sales.model.brand;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountBrand {
    public static final String TABLE_ACCOUNT_BRAND = "account_brand";
    public static final String AB_BRAND_ID = "brand_id";
    public static final String AB_ACCOUNT_ID = "account_id";
    public static final String AB_ACCOUNT_M_ID = "_account_id";
    public static final String AB_ACCOUNT_MITP = "account_mitp";
    public static final String AB_ORDER_TO_ID = "order_to_id";
    public static final String AB_ORDER_TO_M_ID = "_order_to_id";
    public static final String AB_ORDER_TO_MITP = "order_to_mitp";
    public static final String AB_IS_EDITED = "is_edited";


    /**
     * Holds the table's autoincrement _id as a String, though the column is INTEGER. It is never
     * put into ContentValues, so the local key is not written from here.
     */
    @Expose
    @SerializedName("_id")
    private String mId;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("account_id")
    private Integer accountId;

    @Expose
    @SerializedName("brand_id")
    private Integer brandId;

    @Expose
    @SerializedName("order_to_id")
    private Integer orderToId;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;

    @Expose
    @SerializedName("account_name")
    private String accountName;

    /**
     * _id is the local key and id holds the server's id under a UNIQUE constraint, so one server
     * row can't be stored twice. When an insert leaves mitp out, it gets the local time, and
     * is_edited starts at 0.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_ACCOUNT_BRAND + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                AB_ACCOUNT_ID + " INTEGER, " +
                AB_ACCOUNT_M_ID + " INTEGER, " +
                AB_BRAND_ID + " INTEGER, " +
                AB_ORDER_TO_ID+" INTEGER, " +
                AB_ORDER_TO_M_ID+" INTEGER, " +
                "status INTEGER, " +
                "utp TIMESTAMP, " +
                AB_ACCOUNT_MITP + " TIMESTAMP, "+
                AB_ORDER_TO_MITP +" TIMESTAMP, "+
                "mitp TIMESTAMP DEFAULT(datetime('now','localtime')), " +
                AB_IS_EDITED+" INTEGER DEFAULT 0" +
                ")";
    }

    /**
     * Binds seven parameters: the server id twice (first for the _id lookup, then as the id
     * value), then account_id, brand_id, order_to_id, status and utp. If a row with that id
     * exists, its _id is reused so REPLACE keeps the local key; otherwise the subquery yields NULL
     * and SQLite assigns a fresh _id. REPLACE deletes and reinserts the row, so unlisted columns
     * return to NULL or their defaults, e.g. is_edited goes back to 0.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO account_brand" + "(_id,id,"+AB_ACCOUNT_ID+","+AB_BRAND_ID+",order_to_id,status,utp) " +
                "VALUES ((SELECT _id FROM account_brand WHERE id = ?),?,?,?,?,?,?)";
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public Integer getBrandId() {
        return brandId;
    }

    /**
     * Has no _id entry and none of the columns only getCreateQuery names. A null Integer field is
     * stored as a null value.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(AB_ACCOUNT_ID, accountId);
        contentValues.put(AB_BRAND_ID, brandId);
        contentValues.put("order_to_id", orderToId);
        contentValues.put("status", status);
        contentValues.put("utp", utp);
        return contentValues;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOrderToId() {
        return orderToId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    public String getmId() {
        return mId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderToId(Integer orderToId) {
        this.orderToId = orderToId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
