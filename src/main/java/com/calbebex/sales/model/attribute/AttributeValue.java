/*
 * Holds one value of an attribute for a referenced record, both as Gson parses it from JSON and as
 * it is written to the local attribute_value table. Several fields have no table column and exist
 * only in memory or JSON: foreignValue, name, attributeOption, section, source, attributeType and
 * mid. Two table columns, _reference_id and _url, are named in the create statement but are
 * written by neither the bulk insert nor getContentValues. How these two write paths treat those
 * columns differs, so the choice between them matters.
 */
package com.calbebex.sales.model.attribute;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeValue {
    public static final String TABLE_ATTRIBUTE_VALUE = "attribute_value";
    public static final String ATTRIBUTE_VALUE_REFERENCE_ID = "reference_id";
    /**
     * Local counterpart of reference_id, named with the same leading underscore as the _id key.
     */
    public static final String ATTRIBUTE_VALUE_M_REFERENCE_ID = "_reference_id";
    public static final String ATTRIBUTE_VALUE_ATTRIBUTE_ID = "attribute_id";
    public static final String ATTRIBUTE_VALUE_ATTRIBUTE_OPTION_ID = "attribute_option_id";
    public static final String ATTRIBUTE_VALUE_FOREIGN_ID = "foreign_id";
    public static final String ATTRIBUTE_VALUE_VALUE = "value";
    public static final String ATTRIBUTE_VALUE_DATE_VALUE = "date_value";
    /**
     * Column name for a URL kept on the device; mobileUrl holds the matching in-memory value.
     */
    public static final String ATTRIBUTE_VALUE_MOBILE_URL = "_url";

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Mapped to the JSON name _id, the same name as the table's local key column, while id carries
     * the server id.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;

    @Expose
    @SerializedName("reference_id")
    private Integer referenceId;

    @Expose
    @SerializedName("attribute_id")
    private Integer attributeId;

    @Expose
    @SerializedName("attribute_option_id")
    private Integer attributeOptionId;

    @Expose
    @SerializedName("foreign_id")
    private Integer foreignId;

    /**
     * foreignValue, name and attributeOption have no table columns and are not written by
     * getContentValues.
     */
    @Expose
    @SerializedName("foreign_value")
    private String foreignValue;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("attribute_option")
    private String attributeOption;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("date_value")
    private String dateValue;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;

    private String source;

    @Expose
    @SerializedName("section")
    private String section;

    @SerializedName("attribute_type")
    private String attributeType;

    /**
     * Not exposed and not written by either insert path, even though the table has a matching _url
     * column.
     */
    private String mobileUrl;

    /**
     * Ten placeholders: id for the subquery, then id again and the eight data columns in column
     * order. REPLACE deletes the clashing row before inserting. So for an existing id, _id is
     * kept, but _reference_id and _url, which are not listed here, come back NULL.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_ATTRIBUTE_VALUE + "( _id,id,reference_id,attribute_id,attribute_option_id,foreign_id,value,date_value,status,utp) VALUES ((SELECT _id FROM " + TABLE_ATTRIBUTE_VALUE + " WHERE id = ?),?,?,?,?,?,?,?,?,?)";
    }

    /**
     * date_value and utp use the TIMESTAMP type name, which gives SQLite numeric affinity, so date
     * strings that do not look like numbers stay as text.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_ATTRIBUTE_VALUE + "( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                ATTRIBUTE_VALUE_REFERENCE_ID + " INTEGER, " +
                ATTRIBUTE_VALUE_M_REFERENCE_ID + " INTEGER, " +
                ATTRIBUTE_VALUE_ATTRIBUTE_ID + " INTEGER, " +
                ATTRIBUTE_VALUE_ATTRIBUTE_OPTION_ID + " INTEGER, " +
                ATTRIBUTE_VALUE_FOREIGN_ID + " INTEGER, " +
                ATTRIBUTE_VALUE_VALUE + " TEXT, " +
                ATTRIBUTE_VALUE_DATE_VALUE + " TIMESTAMP, " +
                ATTRIBUTE_VALUE_MOBILE_URL + " TEXT, " +
                "status INTEGER, " +
                "utp TIMESTAMP) ";
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public String getAttributeOption() {
        return attributeOption;
    }

    public Integer getAttributeOptionId() {
        return attributeOptionId;
    }

    public String getAttributeType() {
        return attributeType;
    }

    /**
     * Writes the same nine data columns as the bulk insert but not _id, _reference_id or _url.
     * Used in an update, it therefore leaves those three columns as they are, unlike the bulk
     * insert's REPLACE.
     */
    public ContentValues getContentValues() {
        ContentValues v = new ContentValues();

        v.put("id", id);
        v.put(ATTRIBUTE_VALUE_REFERENCE_ID, referenceId);
        v.put(ATTRIBUTE_VALUE_ATTRIBUTE_ID, attributeId);
        v.put(ATTRIBUTE_VALUE_ATTRIBUTE_OPTION_ID, attributeOptionId);
        v.put(ATTRIBUTE_VALUE_FOREIGN_ID, foreignId);
        v.put(ATTRIBUTE_VALUE_VALUE, value);
        v.put(ATTRIBUTE_VALUE_DATE_VALUE, dateValue);
        v.put("status", status);
        v.put("utp", utp);

        return v;
    }

    public String getDateValue() {
        return dateValue;
    }

    public Integer getForeignId() {
        return foreignId;
    }

    public String getForeignValue() {
        return foreignValue;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMid() {
        return mid;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public String getSection() {
        return section;
    }

    public String getSource() {
        return source;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    public String getValue() {
        return value;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeOption(String attributeOption) {
        this.attributeOption = attributeOption;
    }

    public void setAttributeOptionId(Integer attributeOptionId) {
        this.attributeOptionId = attributeOptionId;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public void setForeignId(Integer foreignId) {
        this.foreignId = foreignId;
    }

    public void setForeignValue(String foreignValue) {
        this.foreignValue = foreignValue;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
