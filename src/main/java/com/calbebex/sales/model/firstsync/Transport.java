/*
 * Holds one transport record read from JSON through Gson's @Expose and @SerializedName annotations
 * and maps it onto a local SQLite table named by TABLE_TRANSPORT. getCreateQuery builds that
 * table. getBulkInsertQuery gives a parameterised upsert keyed on the server id. getContentValues
 * gives a column-to-value map of the same data for insert or update calls. All three use the same
 * column names, so a column added to one must be added to the others, and the values bound to the
 * upsert must follow its column list.
 */
package com.calbebex.sales.model.firstsync;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transport {

    /**
     * Column names used as ContentValues keys; "id", "name" and "status" are written as literals
     * in getContentValues instead of through constants.
     */
    public static final String TABLE_TRANSPORT = "transport";
    public static final String TRANSPORT_ADDRESS = "address";
    public static final String TRANSPORT_AREA_ID = "area_id";
    public static final String TRANSPORT_EMAIL = "email";
    public static final String TRANSPORT_MOBILE = "mobile";
    public static final String TRANSPORT_PHONE = "phone";
    public static final String TRANSPORT_PIN_CODE = "pincode";
    public static final String TRANSPORT_UTP = "utp";

    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("area_id")
    private Integer areaId;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * The JSON key is "pin_code" while the table column is "pincode" (TRANSPORT_PIN_CODE), so the
     * two spellings must not be swapped.
     */
    @Expose
    @SerializedName("pin_code")
    private String pinCode;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Kept as the text the server sends; SQLite gives a TIMESTAMP column numeric affinity, so a
     * date string that does not read as a number is stored as text unchanged.
     */
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * _id is the local autoincrement key and id is the server key; the UNIQUE constraint on id is
     * what lets the bulk upsert replace an existing row instead of adding a duplicate.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_TRANSPORT + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "name TEXT, "
                + "email TEXT, "
                + "address TEXT, "
                + "area_id INTEGER, "
                + "pincode TEXT, "
                + "phone TEXT, "
                + "mobile TEXT, "
                + "status INTEGER, "
                + "utp TIMESTAMP)";
    }

    /**
     * Takes eleven bind arguments, and the server id is bound twice: first for the _id subselect,
     * then for id. If a row with that id exists, its _id is reused, so the replaced row keeps its
     * local key; for a new id the subselect yields NULL and SQLite assigns a fresh key. Example: a
     * row with _id 5 and id 42, rebound with 42, 42, and so on, is replaced and still has _id 5.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_TRANSPORT + "("
                + "_id,"
                + "id,"
                + "name,"
                + "email,"
                + "address,"
                + "area_id,"
                + "pincode,"
                + "phone,"
                + "mobile,"
                + "status,"
                + "utp) VALUES ("
                + "(SELECT _id FROM "+TABLE_TRANSPORT+" WHERE id = ?),"//id
                + "?,"//id
                + "?,"//name
                + "?,"//email
                + "?,"//address
                + "?,"//area_id
                + "?,"//pincode
                + "?,"//phone
                + "?,"//mobile
                + "?,"//status
                + "?)";//utp
    }

    public String getAddress() {
        return address;
    }

    public Integer getAreaId() {
        return areaId;
    }

    /**
     * Carries every column except _id, leaving that key to SQLite on insert and untouched on
     * update; null fields are stored as SQL NULL.
     */
    public ContentValues getContentValues(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put(TRANSPORT_EMAIL, email);
        contentValues.put(TRANSPORT_ADDRESS, address);
        contentValues.put(TRANSPORT_AREA_ID, areaId);
        contentValues.put(TRANSPORT_PIN_CODE, pinCode);
        contentValues.put(TRANSPORT_PHONE, phone);
        contentValues.put(TRANSPORT_MOBILE, mobile);
        contentValues.put("status", status);
        contentValues.put(TRANSPORT_UTP, utp);

        return contentValues;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinCode() {
        return pinCode;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

}
