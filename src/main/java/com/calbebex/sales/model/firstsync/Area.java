package com.calbebex.sales.model.firstsync;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for the {@link #TABLE_AREA} table.
 */
public class Area {

    /**
     * Table name of {@link #TABLE_AREA}.
     */
    public static final String TABLE_AREA = "area";

    public static final String AREA_CODE = "code";
    public static final String AREA_PARENT = "parent";
    public static final String AREA_PATH = "path";
    public static final String AREA_LEVEL = "level";
    public static final String AREA_ROUTE_NAME = "route_name";

    /**
     *
     * @return create query for the area table.
     */
    public static String getCreateQuery() {
        // _ID is the local row key. id is declared UNIQUE, which is what lets getBulkInsertQuery's
        // OR REPLACE find and replace an existing row. utp is a TIMESTAMP column, but the model
        // carries it as a String, so whatever text arrives is what gets stored.
        return "CREATE TABLE " + Area.TABLE_AREA + " ( " +
                BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id" + " INTEGER UNIQUE, " +
                "name" + " TEXT, " +
                AREA_CODE + " TEXT, " +
                AREA_PARENT + " INTEGER, " +
                AREA_PATH + " TEXT, " +
                AREA_LEVEL + " TEXT, " +
                AREA_ROUTE_NAME + " TEXT, " +
                "status" + " INTEGER, " +
                "utp" + " TIMESTAMP" +
                ")";
    }

    /**
     *
     * @return SQL bulk insert query for area.
     */
    public static String getBulkInsertQuery() {
        // Ten placeholders. Bind the id first for the _ID lookup, then id again, then name through
        // utp in column order, for example (42, 42, name, code, ...). If a row with that id
        // exists, the subselect returns its _ID and the row is replaced under the same _ID. If
        // none exists, the subselect yields NULL and SQLite assigns a fresh _ID.
        return "INSERT OR REPLACE INTO " + Area.TABLE_AREA +
                "(" +
                BaseColumns._ID + "," +
                "id" + "," +
                "name" + "," +
                AREA_CODE + "," +
                AREA_PARENT + "," +
                AREA_PATH + "," +
                AREA_LEVEL + "," +
                AREA_ROUTE_NAME + "," +
                "status" + "," +
                "utp" +
                ") VALUES (" +
                "(SELECT " + BaseColumns._ID + " FROM " + Area.TABLE_AREA + " WHERE " + "id" + " = ?)" + "," +
                "?,?,?,?,?,?,?,?,?" +
                ");";
    }

    /**
     *
     * @return content values {@link ContentValues} for the {@link #TABLE_AREA} area table.
     */
    public ContentValues getContentValues(){
        // _ID is left out so SQLite assigns it on insert. The keys are the same names used in
        // getCreateQuery, so the map can go straight into an insert on this table.
        ContentValues areaContentValues = new ContentValues();
        areaContentValues.put("id", id);
        areaContentValues.put("name", name);
        areaContentValues.put(AREA_CODE, code);
        areaContentValues.put(AREA_PARENT, parent);
        areaContentValues.put(AREA_PATH, path);
        areaContentValues.put(AREA_LEVEL, level);
        areaContentValues.put(AREA_ROUTE_NAME, routeName);
        areaContentValues.put("status", status);
        areaContentValues.put("utp", utp);
        return areaContentValues;
    }

    /**
     * "id", "name", "status" and "utp" are repeated as literals here, in both queries and in
     * getContentValues. Renaming one of these columns means changing every copy, while the other
     * columns follow their constant.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName(AREA_CODE)
    private String code;
    @Expose
    @SerializedName(AREA_PARENT)
    private Integer parent;
    @Expose
    @SerializedName(AREA_PATH)
    private String path;
    @Expose
    @SerializedName(AREA_LEVEL)
    private String level;
    @Expose
    @SerializedName(AREA_ROUTE_NAME)
    private String routeName;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     *
     * @return get the area id.
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id Area id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return name of the area.
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name Area name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return area code.
     */
    public String getCode() {
        return code;
    }

    /**
     *
     * @param code code associated with this area.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     *
     * @return parent.
     */
    public Integer getParent() {
        return parent;
    }

    /**
     *
     * @param parent parent.
     */
    public void setParent(Integer parent) {
        this.parent = parent;
    }

    /**
     *
     * @return path.
     */
    public String getPath() {
        return path;
    }

    /**
     *
     * @param path path.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     *
     * @return area level.
     */
    public String getLevel() {
        return level;
    }

    /**
     *
     * @param level area level.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     *
     * @return Get route name.
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     *
     * @param routeName Route name.
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     *
     * @return area status.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     *
     * @param status area status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     *
     * @return utp timestamp.
     */
    public String getUtp() {
        return utp;
    }

    /**
     *
     * @param utp utp timestamp.
     */
    public void setUtp(String utp) {
        this.utp = utp;
    }
}
