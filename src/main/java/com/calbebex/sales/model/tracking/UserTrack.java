/*
 * Maps one tracking record between three forms: the JSON shape Gson reads and writes through the
 * @Expose/@SerializedName fields, an Android ContentValues row built by getContentValues, and the
 * user_track SQLite table whose DDL and parameterized insert the static methods return. The string
 * constants are the column names shared by the DDL, the insert statement and the ContentValues
 * keys, so changing one changes all three. The table must exist from getCreateQuery before either
 * insert path is used. No field is validated, and a null wrapper field becomes a NULL column.
 */
package com.calbebex.sales.model.tracking;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Client db model for User Track
 */
public class UserTrack {
    /**
     * Column names used as ContentValues keys and in both SQL strings; id, _id, utp and mitp have
     * no constant and are spelled inline in each place.
     */
    public static final String TABLE_USER_TRACK = "user_track";
    public static final String USER_ID = "user_id";
    public static final String USER_TRACK_DATE = "date";
    public static final String USER_TRACK_LAT = "track_lat";
    public static final String USER_TRACK_LONG = "track_long";
    public static final String DISTANCE = "distance";
    public static final String DURATION = "duration";
    public static final String ADDRESS = "address";
    public static final String TRACK_STATUS = "track_status";
    public static final String BATTERY_LEVEL = "battery_level";
    public static final String USER_TRACK_CARRIER = "carrier";
    public static final String USER_TRACK_OS_VERSION = "os_version";
    public static final String USER_TRACK_APP_VERSION = "app_version";

    public static String getTableUserTrack() {
        return TABLE_USER_TRACK;
    }

    /**
     * Server-side key, stored in the UNIQUE id column; SQLite lets several rows hold NULL there,
     * so records without a server id can coexist.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Local row key from the _id AUTOINCREMENT column; getContentValues never writes it, so SQLite
     * assigns it on insert. getMid/setMid and getmId/setmId both read and write this one field.
     */
    @Expose
    @SerializedName("_id")
    private Integer mId;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("track_lat")
    private Double trackLat;
    @Expose
    @SerializedName("track_long")
    private Double trackLong;
    @Expose
    @SerializedName("distance")
    private Double distance;
    @Expose
    @SerializedName("duration")
    private Integer duration;
    /**
     * Starts as an empty string, so a record whose address was never set writes '' rather than
     * NULL through getContentValues; setAddress(null) still leads to NULL.
     */
    @Expose
    @SerializedName("address")
    private String address = "";
    @Expose
    @SerializedName("track_status")
    private String trackStatus;
    @Expose
    @SerializedName("battery_level")
    private Integer batteryLevel;
    @Expose
    @SerializedName("carrier")
    private String carrier;
    @Expose
    @SerializedName("os_version")
    private String osVersion;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName("mitp")
    private String mitp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getTrackLat() {
        return trackLat;
    }

    public void setTrackLat(Double trackLat) {
        this.trackLat = trackLat;
    }

    public Double getTrackLong() {
        return trackLong;
    }

    public void setTrackLong(Double trackLong) {
        this.trackLong = trackLong;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public Integer getMid() {
        return mId;
    }

    public void setMid(Integer mId) {
        this.mId = mId;
    }

    public String getMitp() {
        return mitp;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getmId() {
        return mId;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public String getTrackStatus() {
        return trackStatus;
    }

    public void setTrackStatus(String trackStatus) {
        this.trackStatus = trackStatus;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * DDL for user_track: _id is the local AUTOINCREMENT key and id is the server key under a
     * UNIQUE constraint. Latitude and longitude are declared TEXT although the fields are Double,
     * so SQLite's TEXT affinity stores the values put by getContentValues as text.
     */
    public static String getCreateQuery() {
        String query = "CREATE TABLE " + TABLE_USER_TRACK + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, "
                + "user_id INTEGER, "
                + USER_TRACK_DATE + " TIMESTAMP, "
                + USER_TRACK_LAT + " TEXT, "
                + USER_TRACK_LONG + " TEXT, "
                + DISTANCE + " REAL, "
                + DURATION + " INTEGER, "
                + ADDRESS + " TEXT, "
                + TRACK_STATUS + " TEXT, "
                + BATTERY_LEVEL + " INTEGER, "
                + USER_TRACK_CARRIER + " TEXT, "
                + USER_TRACK_OS_VERSION + " TEXT, "
                + USER_TRACK_APP_VERSION + " TEXT, "
                + "utp" + " TIMESTAMP, "
                + "mitp" + " TIMESTAMP"
                + ")";
        return query;
    }

    /**
     * Plain INSERT with 15 placeholders, one per listed column; a caller binds them in this order,
     * where utp and mitp come before battery_level, carrier, os_version and app_version rather
     * than last as in getContentValues. _id is not listed, so each row gets a new local key, and a
     * row whose non-null id already exists breaks the UNIQUE constraint and the insert fails.
     */
    public static String getBulkInsertQuery() {
        String query = "INSERT INTO " + TABLE_USER_TRACK
                + "(" + "id" + ","
                + USER_ID + ","
                + USER_TRACK_DATE + ","
                + USER_TRACK_LAT + ","
                + USER_TRACK_LONG + ","
                + DISTANCE + ","
                + DURATION + ","
                + ADDRESS + ","
                + TRACK_STATUS + ","
                + "utp" + ","
                + "mitp" + ","
                + BATTERY_LEVEL + ","
                + USER_TRACK_CARRIER + ","
                + USER_TRACK_OS_VERSION + ","
                + USER_TRACK_APP_VERSION
                + ")"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return query;
    }

    /**
     * Builds an insert row keyed by column name, so the put order here has no effect on which
     * column a value lands in. Every field except mId is written; a null wrapper is stored as
     * NULL, and the local key is left for SQLite to assign.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", this.id);
        values.put(USER_ID, this.userId);
        values.put(USER_TRACK_DATE, this.date);
        values.put(USER_TRACK_LAT, this.trackLat);
        values.put(USER_TRACK_LONG, this.trackLong);
        values.put(DISTANCE, this.distance);
        values.put(DURATION, this.duration);
        values.put(ADDRESS, this.address);
        values.put(TRACK_STATUS, this.trackStatus);
        values.put(BATTERY_LEVEL, this.batteryLevel);
        values.put(USER_TRACK_CARRIER, this.carrier);
        values.put(USER_TRACK_OS_VERSION, this.osVersion);
        values.put(USER_TRACK_APP_VERSION, this.appVersion);
        values.put("utp", this.utp);
        values.put("mitp", this.mitp);
        return values;
    }
}
