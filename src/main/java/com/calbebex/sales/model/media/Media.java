/*
 * Holds one media record as read from JSON through Gson and maps it onto the local SQLite table
 * named by TABLE_MEDIA. getCreateQuery builds that table with a local autoincrement _id beside a
 * UNIQUE id, and getBulkInsertQuery and getContentValues both write rows into it, so the table
 * must exist before either is used. Only fields that have table columns are written; salesApp,
 * customerApp, parentId, mid and flag live on the object alone.
 */
package com.calbebex.sales.model.media;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Media {
    /**
     * These constants cover only some columns; id, name, status, itp and utp are written as
     * literal strings in getCreateQuery and getContentValues, so renaming a column means changing
     * both forms.
     */
    public static final String TABLE_MEDIA = "media";
    public static final String MEDIA_FOLDER_ID = "media_folder_id";
    public static final String MEDIA_PATH = "path";
    public static final String MEDIA_URL = "url";
    public static final String MEDIA_CAPTION = "caption";
    public static final String MEDIA_TYPE = "type";

    /**
     * The UNIQUE column and the upsert lookup both match on this value; a null id makes the lookup
     * find nothing, and because SQLite lets a UNIQUE column hold many NULLs, such rows are never
     * replaced, only added.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Takes the JSON key that matches the local primary-key column, kept apart from id, which is
     * what the UNIQUE constraint and the bulk upsert match on; no write path here stores it.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;

    @Expose
    @SerializedName("media_folder_id")
    private Integer mediaFolderId;

    @Expose
    @SerializedName("path")
    private String path;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("caption")
    private String caption;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("itp")
    private String itp;

    @Expose
    @SerializedName("utp")
    private String utp;

    @Expose
    @SerializedName("sales_app")
    private Integer salesApp;

    @Expose
    @SerializedName("customer_app")
    private Integer customerApp;
    private boolean flag;

    @Expose
    @SerializedName("parent_id")
    private Integer parentId;

    /**
     * Because id is UNIQUE, the OR REPLACE in getBulkInsertQuery fires when a record with an id
     * already in the table arrives again; itp and utp are declared TIMESTAMP but receive the raw
     * strings held in the fields.
     */
    public static String getCreateQuery() {
        String CREATE_MEDIA = "CREATE TABLE " + TABLE_MEDIA
                + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, "
                + "media_folder_id INTEGER, "
                + "path TEXT, "
                + "name TEXT, "
                + "url TEXT, "
                + "caption TEXT, "
                + "type TEXT, "
                + "status INTEGER, "
                + "itp TIMESTAMP, "
                + "utp TIMESTAMP)";
        return CREATE_MEDIA;
    }

    /**
     * Upsert keyed on id: the first placeholder takes the id to look up the existing _id, so a
     * replaced row keeps its local key, while an unknown id makes the subquery NULL and
     * AUTOINCREMENT assigns a new _id. The remaining placeholders follow the column list, so id is
     * bound twice, e.g. id 7 binds 7 for the lookup and 7 again for the id column.
     */
    public static String getBulkInsertQuery() {
        String BULK_INSERT_MEDIA = "INSERT OR REPLACE INTO " + TABLE_MEDIA + "(_id,id,media_folder_id,path,name,url,caption,type,status,itp,utp) "
                + "VALUES ((SELECT _id FROM " + TABLE_MEDIA + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?)";
        return BULK_INSERT_MEDIA;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Leaves out _id so an insert gets a fresh AUTOINCREMENT key, and a null field is stored as
     * SQL NULL; inserting these values for an id already in the table conflicts with the UNIQUE
     * constraint unless the caller picks a replace or update conflict mode.
     */
    public ContentValues getContentValues() {
        ContentValues tempValues = new ContentValues();
        tempValues.put("id", id);
        tempValues.put(MEDIA_FOLDER_ID, mediaFolderId);
        tempValues.put(MEDIA_PATH, path);
        tempValues.put("name", name);
        tempValues.put(MEDIA_URL, url);
        tempValues.put(MEDIA_CAPTION, caption);
        tempValues.put(MEDIA_TYPE, type);
        tempValues.put("status", status);
        tempValues.put("itp", itp);
        tempValues.put("utp", utp);
        return tempValues;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMediaFolderId() {
        return mediaFolderId;
    }

    public void setMediaFolderId(Integer mediaFolderId) {
        this.mediaFolderId = mediaFolderId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public Integer getSalesApp() {
        return salesApp;
    }

    public void setSalesApp(Integer salesApp) {
        this.salesApp = salesApp;
    }

    public Integer getCustomerApp() {
        return customerApp;
    }

    public void setCustomerApp(Integer customerApp) {
        this.customerApp = customerApp;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }
}
