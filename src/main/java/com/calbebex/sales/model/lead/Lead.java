/*
 * Maps a lead both to a Gson-mapped JSON object and to a row of the local SQLite table "lead". The
 * static column-name constants are shared by getCreateQuery, getBulkInsertQuery, LEAD_COLUMN and
 * getContentValues, so renaming one changes the schema, the inserts and the projection together.
 * getCreateQuery must run before either write path can be used. getBulkInsertQuery is a prepared
 * statement that upserts by the server id. getContentValues gives the same data as a map for
 * single-row writes. The nested activity and attribute lists come only from JSON, and neither
 * write path stores them in this table.
 */
package com.calbebex.sales.model.lead;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class Lead {

    public static final String TABLE_LEAD = "lead";
    public static final String LEAD_OWNER_NAME = "lead_owner_name";
    public static final String LEAD_SOURCE_NAME = "lead_source_name";
    public static final String LEAD_STATUS_NAME = "lead_status_name";
    public static final String LEAD_LATITUDE = "latitude";
    public static final String LEAD_LONGITUDE = "longitude";
    public static final String LEAD_COUNTRY = "country";
    public static final String LEAD_STATE = "state";
    public static final String LEAD_CITY = "city";
    public static final String LEAD_AREA = "area";
    public static final String LEAD_IS_EDITED = "is_edited";
    public static final String LEAD_ADDRESS = "address";
    public static final String LEAD_PINCODE = "pincode";
    public static final String LEAD_LEAD_OWNER = "lead_owner";
    public static final String LEAD_LEAD_SOURCE = "lead_source";
    public static final String LEAD_LEAD_STATUS = "lead_status";
    public static final String LEAD_LEAD_INDUSTRY = "lead_industry";
    public static final String LEAD_COUNTRY_ID = "country_id";
    public static final String LEAD_STATE_ID = "state_id";
    public static final String LEAD_CITY_ID = "city_id";
    public static final String LEAD_AREA_ID = "area_id";
    public static final String LEAD_EMAIL = "email";
    public static final String LEAD_CONTACT_NO = "contact_no";
    public static final String LEAD_CREATED_BY = "created_by";

    /**
     * Filled from the JSON key "_id", the same name as the local AUTOINCREMENT primary key. No
     * write path here ever sets that key from this field.
     */
    @Expose
    @SerializedName("_id")
    private Integer mId;
    /**
     * Unique in the table, so it is the key the bulk insert matches on. With no lead stored under
     * a given id, the two subselects yield NULL.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("lead_owner")
    private Integer leadOwner;
    @Expose
    @SerializedName("lead_source")
    private Integer leadSource;
    @Expose
    @SerializedName("lead_status")
    private Integer leadStatus;
    @Expose
    @SerializedName("lead_industry")
    private Integer leadIndustry;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("pincode")
    private String pincode;
    @Expose
    @SerializedName("country_id")
    private Integer countryId;
    @Expose
    @SerializedName("state_id")
    private Integer stateId;
    @Expose
    @SerializedName("city_id")
    private Integer cityId;
    @Expose
    @SerializedName("area_id")
    private Integer areaId;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("contact_no")
    private String contactNo;
    @Expose
    @SerializedName("created_by")
    private Integer createdBy;
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName("mitp")
    private String mitp;
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity;
    /**
     * Starts as an empty list, so a JSON object without "attribute" leaves it empty rather than
     * null. In contrast, activity stays null in that case.
     */
    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute = new ArrayList<>();

    /**
     * Projection in a fixed order, so cursor column indexes depend on this array. The entries from
     * LEAD_SOURCE_NAME to LEAD_COUNTRY are not columns of the table getCreateQuery builds, so a
     * query using this array has to supply them.
     */
    public static String LEAD_COLUMN[] = {"_id", "id", "name", LEAD_LEAD_OWNER, LEAD_LEAD_SOURCE, LEAD_LEAD_STATUS,
            LEAD_LEAD_INDUSTRY, LEAD_ADDRESS, LEAD_PINCODE, LEAD_COUNTRY_ID, LEAD_STATE_ID, LEAD_CITY_ID,
            LEAD_AREA_ID, LEAD_EMAIL, LEAD_CONTACT_NO, LEAD_CREATED_BY, "status", "utp", LEAD_SOURCE_NAME, LEAD_OWNER_NAME, LEAD_STATUS_NAME,
            LEAD_CITY, LEAD_AREA, LEAD_STATE, LEAD_COUNTRY, LEAD_LATITUDE, LEAD_LONGITUDE};

    /**
     * is_edited is the only column with a default (0). utp and mitp are declared TIMESTAMP but
     * receive the model's strings unchanged.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_LEAD + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "name TEXT, "
                + LEAD_LEAD_OWNER + " INTEGER, "
                + LEAD_LEAD_SOURCE + " INTEGER, "
                + LEAD_LEAD_STATUS + " INTEGER, "
                + LEAD_LEAD_INDUSTRY + " INTEGER, "
                + LEAD_ADDRESS + " TEXT, "
                + LEAD_PINCODE + " TEXT, "
                + LEAD_COUNTRY_ID + " INTEGER, "
                + LEAD_STATE_ID + " INTEGER, "
                + LEAD_CITY_ID + " INTEGER, "
                + LEAD_AREA_ID + " INTEGER, "
                + LEAD_EMAIL + " TEXT, "
                + LEAD_CONTACT_NO + " TEXT, "
                + LEAD_CREATED_BY + " INTEGER, "
                + LEAD_IS_EDITED + " INTEGER DEFAULT 0, "
                + LEAD_LATITUDE + " TEXT, "
                + LEAD_LONGITUDE + " TEXT, "
                + "status" + " INTEGER, "
                + "utp" + " TIMESTAMP, "
                + "mitp" + " TIMESTAMP"
                + ")";
    }

    // Keeps the local _id and mitp of an existing row with the same id.
    public static String getBulkInsertQuery() {
        // The statement has 21 placeholders. Bind the server id first, then the 19 values from id
        // through utp in column order, then the server id again for the mitp subselect. For a new
        // id, both subselects give NULL: SQLite assigns a fresh _id, and mitp stays NULL. For an
        // existing id, say _id 7, the UNIQUE conflict deletes the old row and inserts one with _id
        // 7 and its old mitp. is_edited is not listed, so the replaced row gets the default 0.
        return "INSERT OR REPLACE INTO " + TABLE_LEAD + "("
                + "_id" + ","
                + "id" + ", "
                + "name" + ", "
                + LEAD_LEAD_OWNER + ", "
                + LEAD_LEAD_SOURCE + ", "
                + LEAD_LEAD_STATUS + ", "
                + LEAD_LEAD_INDUSTRY + ", "
                + LEAD_ADDRESS + ", "
                + LEAD_PINCODE + ", "
                + LEAD_COUNTRY_ID + ", "
                + LEAD_STATE_ID + ", "
                + LEAD_CITY_ID + ", "
                + LEAD_AREA_ID + ", "
                + LEAD_EMAIL + ", "
                + LEAD_CONTACT_NO + ", "
                + LEAD_CREATED_BY + ", "
                + LEAD_LATITUDE + ", "
                + LEAD_LONGITUDE + ", "
                + "status" + ", "
                + "utp" + ", "
                + "mitp"
                + ")" + " VALUES ("
                + "(SELECT " + "_id" + " FROM " + TABLE_LEAD + " WHERE id = ?), "
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT " + "mitp" + " FROM " + TABLE_LEAD + " WHERE id = ?))";
    }

    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public String getAddress() {
        return address;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public ArrayList<AttributeValue> getAttribute() {
        return attribute;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getContactNo() {
        return contactNo;
    }

    /**
     * Holds every table column except _id, mitp and is_edited. An update with these values leaves
     * those three untouched, while an insert gets a new _id and is_edited 0. A null Integer or
     * String field is stored as SQL NULL, not skipped.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put(LEAD_LEAD_OWNER, leadOwner);
        contentValues.put(LEAD_LEAD_SOURCE, leadSource);
        contentValues.put(LEAD_LEAD_STATUS, leadStatus);
        contentValues.put(LEAD_LEAD_INDUSTRY, leadIndustry);
        contentValues.put(LEAD_ADDRESS, address);
        contentValues.put(LEAD_PINCODE, pincode);
        contentValues.put(LEAD_COUNTRY_ID, countryId);
        contentValues.put(LEAD_STATE_ID, stateId);
        contentValues.put(LEAD_CITY_ID, cityId);
        contentValues.put(LEAD_AREA_ID, areaId);
        contentValues.put(LEAD_EMAIL, email);
        contentValues.put(LEAD_CONTACT_NO, contactNo);
        contentValues.put(LEAD_CREATED_BY, createdBy);
        contentValues.put(LEAD_LATITUDE, latitude);
        contentValues.put(LEAD_LONGITUDE, longitude);
        contentValues.put("status", status);
        contentValues.put("utp", utp);
        return contentValues;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public Integer getLeadIndustry() {
        return leadIndustry;
    }

    public Integer getLeadOwner() {
        return leadOwner;
    }

    public Integer getLeadSource() {
        return leadSource;
    }

    public Integer getLeadStatus() {
        return leadStatus;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Filled from JSON only. getContentValues does not write it, and in the table its value
     * survives bulk re-inserts through the second subselect.
     */
    public String getMitp() {
        return mitp;
    }

    public String getName() {
        return name;
    }

    public String getPincode() {
        return pincode;
    }

    public Integer getStateId() {
        return stateId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    /**
     * Returns the JSON "_id" value, not the database key, unless some caller has copied that key
     * in through setmId.
     */
    public Integer getmId() {
        return mId;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setAttribute(ArrayList<AttributeValue> attribute) {
        this.attribute = attribute;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLeadIndustry(Integer leadIndustry) {
        this.leadIndustry = leadIndustry;
    }

    public void setLeadOwner(Integer leadOwner) {
        this.leadOwner = leadOwner;
    }

    public void setLeadSource(Integer leadSource) {
        this.leadSource = leadSource;
    }

    public void setLeadStatus(Integer leadStatus) {
        this.leadStatus = leadStatus;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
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
