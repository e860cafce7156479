/*
 * Represents a link between an account and a user, mapped from JSON by Gson and stored in the
 * local account_to_user table. getCreateQuery defines the table. getBulkInsertQuery gives an
 * INSERT OR REPLACE keyed on the server id that carries over the existing local _id and mitp.
 * getContentValues gives the column map for single-row writes. The _account_id and account_mitp
 * columns exist in the table, but none of these methods writes them.
 */
package com.calbebex.sales.model.account;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountToUser
{
    public static final String TABLE_ACCOUNT_TO_USER = "account_to_user";
    public static final String ATU_M_ACCOUNT_ID = "_account_id";
    public static final String ATU_ACCOUNT_ID = "account_id";
    public static final String ATU_USER_ID = "user_id";
    public static final String ATU_ACCOUNT_MITP = "account_mitp";

    @Expose
    @SerializedName("_id")
    private Integer mId;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("account_id")
    private Integer accountId;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * Uses plain CREATE TABLE, so calling it when the table already exists fails.
     */
    public static String getCreateQuery()
    {
        StringBuilder createQuery = new StringBuilder();
        createQuery.append("CREATE TABLE ").append(TABLE_ACCOUNT_TO_USER).append(" ");
        createQuery.append("( ");
        createQuery.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        createQuery.append("id").append(" INTEGER UNIQUE, ");
        createQuery.append("account_id").append(" INTEGER, ");
        // Defined in the table but never set by the bulk insert or getContentValues.
        createQuery.append("_account_id").append(" INTEGER,");
        createQuery.append("user_id").append(" INTEGER,");
        createQuery.append("status").append(" INTEGER, ");
        createQuery.append("utp").append(" TIMESTAMP, ");
        createQuery.append(ATU_ACCOUNT_MITP).append(" TIMESTAMP, ");
        createQuery.append("mitp").append(" TIMESTAMP)");
        return createQuery.toString();
    }

    /**
     * Needs seven bind arguments, and id must be bound at positions 1, 2 and 7. For id 42, account
     * 10 and user 7, the arguments are 42, 42, 10, 7, status, utp, 42.
     */
    public static String getBulkInsertQuery()
    {
        StringBuilder createQuery = new StringBuilder();
        // A replace deletes the old row and inserts a new one, so _account_id and account_mitp
        // become NULL, while _id and mitp are copied over by the subselects.
        createQuery.append("INSERT OR REPLACE INTO ").append(TABLE_ACCOUNT_TO_USER).append("(");
        createQuery.append("_id").append(",");
        createQuery.append("id").append(",");
        createQuery.append("account_id").append(",");
        createQuery.append("user_id").append(",");
        createQuery.append("status").append(",");
        createQuery.append("utp").append(",");
        createQuery.append("mitp").append(")");
        createQuery.append(" VALUES ");
        createQuery.append("(");
        createQuery.append("(SELECT ").append("_id").append(" FROM ").append(TABLE_ACCOUNT_TO_USER).append(" WHERE ").append("id").append(" = ").append("?");
        createQuery.append(")");
        createQuery.append(",");
        createQuery.append("?").append(",");  //1
        createQuery.append("?").append(",");//2
        createQuery.append("?").append(","); //3
        createQuery.append("?").append(",");//4
        createQuery.append("?");  //5
        createQuery.append(",");
        createQuery.append("(SELECT ").append("mitp").append(" FROM ").append(TABLE_ACCOUNT_TO_USER).append(" WHERE ").append("id").append(" = ").append("?");
        createQuery.append(")");
        createQuery.append(")");
        return createQuery.toString();
    }

    /**
     * Omits _id, _account_id, account_mitp and mitp. Null fields are written as explicit NULL,
     * which clears those columns on update.
     */
    public ContentValues getContentValues()
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put(ATU_ACCOUNT_ID,accountId);
        contentValues.put(ATU_USER_ID,userId);
        contentValues.put("status",status);
        contentValues.put("utp",utp);
        return contentValues;
    }

    /**
     * Holds the local _id. It is not part of getContentValues.
     */
    public Integer getmId() {
        return mId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public Integer getUserId() {
        return userId;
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

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }
}
