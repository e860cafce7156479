/*
 * Maps a file attached to a complaint between Gson-read JSON and the local complaint_attachment
 * table, linked to its complaint through complaint_id. getBulkInsertQuery upserts by server id and
 * getContentValues supplies the same eight server fields. The _complaint_id column has no field
 * here, and _url, held in mUrl, is written by neither method.
 */
package com.calbebex.sales.model.complaint;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintAttachment {

    public static final String TABLE_COMPLAINT_ATTACHMENT = "complaint_attachment";
    public static final String COMPLAINT_ATTACHMENT_COMPLAINT_ID = "complaint_id";
    public static final String COMPLAINT_ATTACHMENT_M_COMPLAINT_ID = "_complaint_id";
    public static final String COMPLAINT_ATTACHMENT_DATE = "date";
    public static final String COMPLAINT_ATTACHMENT_TYPE = "type";
    public static final String COMPLAINT_ATTACHMENT_URL = "url";
    public static final String COMPLAINT_ATTACHMENT_M_URL = "_url";


    /**
     * The server id that getBulkInsertQuery matches on. As a primitive it reads 0 when the JSON
     * omits it.
     */
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Carries the local _id as an int, so it reads 0, not null, when the JSON leaves it out.
     * Nothing here writes it back to the table.
     */
    @Expose
    @SerializedName("_id")
    private int mId;

    @Expose
    @SerializedName("complaint_id")
    private int complaintId;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("_url")
    private String mUrl;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        String query = "CREATE TABLE " + TABLE_COMPLAINT_ATTACHMENT + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                COMPLAINT_ATTACHMENT_COMPLAINT_ID + " INTEGER, " +
                COMPLAINT_ATTACHMENT_M_COMPLAINT_ID + " INTEGER, " +
                COMPLAINT_ATTACHMENT_DATE + " TIMESTAMP, " +
                "name TEXT, " +
                COMPLAINT_ATTACHMENT_URL + " TEXT, " +
                COMPLAINT_ATTACHMENT_M_URL + " TEXT, " +
                COMPLAINT_ATTACHMENT_TYPE + " TEXT, " +
                "status INTEGER, " +
                "utp TIMESTAMP" +
                ")";
        return query;
    }

    /**
     * Nine parameters: the server id for the _id lookup, then id, complaint_id, date, name, url,
     * type, status and utp. An existing row keeps its _id through REPLACE; a new id gets NULL and
     * SQLite picks a fresh _id. Because _complaint_id and _url are not in the column list, REPLACE
     * leaves them NULL on each upsert.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_COMPLAINT_ATTACHMENT + "(_id,id," + COMPLAINT_ATTACHMENT_COMPLAINT_ID + "," + COMPLAINT_ATTACHMENT_DATE +
                ",name," + COMPLAINT_ATTACHMENT_URL + "," + COMPLAINT_ATTACHMENT_TYPE + ",status,utp) " +
                "VALUES ((SELECT _id FROM " + TABLE_COMPLAINT_ATTACHMENT + " WHERE id = ?),?,?,?,?,?,?,?,?)";
    }

    public int getComplaintId() {
        return complaintId;
    }

    /**
     * Omits _id, _complaint_id and _url. id, complaintId and status are primitives, so unset
     * values go in as 0 rather than null.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(COMPLAINT_ATTACHMENT_COMPLAINT_ID, complaintId);
        contentValues.put(COMPLAINT_ATTACHMENT_DATE, date);
        contentValues.put("name", name);
        contentValues.put(COMPLAINT_ATTACHMENT_URL, url);
        contentValues.put(COMPLAINT_ATTACHMENT_TYPE, type);
        contentValues.put("status", status);
        contentValues.put("utp", utp);
        return contentValues;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUtp() {
        return utp;
    }

    public int getmId() {
        return mId;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
