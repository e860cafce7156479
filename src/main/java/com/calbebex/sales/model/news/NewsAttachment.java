/*
 * Holds one news attachment parsed by Gson and maps it to the news_attachment table.
 * getCreateQuery makes the table, getBulkInsertQuery upserts by server id, and getContentValues
 * gives the six data columns for a single write.
 */
package com.calbebex.sales.model.news;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Files attached to a news item, kept in the local news_attachment table.
 */
public class NewsAttachment {

    public static final String TABLE_NEWS_ATTACHMENT = "news_attachment";

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * news_id ties the attachment to its news item; several attachments may share one, since the
     * column is not unique.
     */
    @Expose
    @SerializedName("news_id")
    private Integer newsId;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_NEWS_ATTACHMENT + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "name TEXT, "
                + "news_id INTEGER, "
                + "url TEXT, "
                + "status INTEGER, "
                + "utp TIMESTAMP)";
    }

    /**
     * Bind id first for the _id lookup, then id, name, news_id, url, status, utp in that order.
     */
    public static String getBulkInsertQuery() {
        // Seven placeholders: id 40 is bound twice, before name, news_id, url, status and utp. An
        // existing id keeps its _id through the subquery; a new one gets NULL and a fresh _id.
        return "INSERT OR REPLACE INTO " + TABLE_NEWS_ATTACHMENT + "(_id, id, name, news_id, url, status, utp)"
                + " VALUES ((SELECT _id FROM " + TABLE_NEWS_ATTACHMENT + " WHERE id = ?), ?, ?, ?, ?, ?, ?)";
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("news_id", newsId);
        values.put("url", url);
        values.put("status", status);
        values.put("utp", utp);
        return values;
    }
}
