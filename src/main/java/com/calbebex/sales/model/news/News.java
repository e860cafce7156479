/*
 * Holds one news item parsed from JSON by Gson and maps it to the SQLite table named by
 * TABLE_NEWS. It follows the same pattern of a create statement, an upsert keyed on the UNIQUE id,
 * and a ContentValues builder for single-row writes. Every exposed field has a matching column, so
 * nothing parsed is dropped when it is stored.
 */
package com.calbebex.sales.model.news;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {

    public static final String TABLE_NEWS = "news";
    public static final String NEWS_TITLE = "title";
    public static final String NEWS_TEXT = "text";
    public static final String NEWS_TO_DATE = "to_date";
    public static final String NEWS_CREATED_BY = "created_by";
    /**
     * Lists all nine table columns in the order getCreateQuery declares them, including the local
     * _id that no field holds; a query that projects with this array gets its columns back in that
     * order.
     */
    public static String[] NEWS_COLUMN = {
            "_id", "id", "title", "text", "to_date", "created_by",
            "status","itp","utp"
    };

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("to_date")
    private String toDate;

    @Expose
    @SerializedName("created_by")
    private Integer createdBy;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("itp")
    private String itp;

    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_NEWS
                + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, "
                + "title TEXT, "
                + "text TEXT, "
                + "to_date TIMESTAMP, "
                + "created_by INTEGER, "
                + "status INTEGER, "
                + "itp TIMESTAMP, "
                + "utp TIMESTAMP )";
    }

    /**
     * The first placeholder is the id used to find the existing _id, so a repeated id replaces the
     * row while keeping its local key, and an unknown id gets a NULL subquery result and a fresh
     * AUTOINCREMENT _id. Binding then follows the column list, starting with the id again, e.g. id
     * 3 is bound first for the lookup and then for the id column.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_NEWS
                + "(_id,id,title,text,to_date,created_by,status,itp,utp) "
                + "VALUES ((SELECT _id FROM "
                + TABLE_NEWS + " WHERE id = ?),?,?,?,?,?,?,?,?)";
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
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
     * Omits _id so an insert gets a new local key; the order of the puts has no effect because
     * ContentValues is keyed by column name.
     */
    public ContentValues getContentValues() {
        ContentValues tempValues = new ContentValues();
        tempValues.put("id", id);
        tempValues.put(NEWS_TITLE, title);
        tempValues.put(NEWS_TEXT, text);
        tempValues.put(NEWS_TO_DATE, toDate);
        tempValues.put(NEWS_CREATED_BY, createdBy);
        tempValues.put("status", status);
        tempValues.put("utp",utp);
        tempValues.put("itp",itp);
        return tempValues;
    }
}
