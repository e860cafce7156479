/*
 * Describes one selectable option of an attribute, both as Gson parses it and as it is stored in
 * the local attribute_option table. The create statement, the bulk insert and getContentValues
 * cover the same five data columns, and the database assigns _id.
 */
package com.calbebex.sales.model.attribute;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeOption {
    public static final String TABLE_ATTRIBUTE_OPTION = "attribute_option";
    /**
     * Column holding the id of the attribute an option belongs to; the create statement gives it
     * no index or foreign key.
     */
    public static final String ATTRIBUTE_OPTION_ATTRIBUTE_ID = "attribute_id";

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("attribute_id")
    private Integer attributeId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * Same upsert pattern as the attribute table, with six placeholders. The first and second both
     * take the option id, so a known id keeps its _id and a new one gets a fresh key.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_ATTRIBUTE_OPTION + "( _id,id,attribute_id,name,status,utp) VALUES ((SELECT _id FROM " + TABLE_ATTRIBUTE_OPTION + " WHERE id = ?),?,?,?,?,?)";
    }

    public static String getCreateQuery() {
        // UNIQUE on id lets the bulk insert's REPLACE find the existing row for an option.
        return "CREATE TABLE " + TABLE_ATTRIBUTE_OPTION + "( _id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, attribute_id INTEGER, name TEXT, status INTEGER, utp TIMESTAMP)";
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    /**
     * Omits _id, so the database assigns it; null fields are stored as SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues v = new ContentValues();

        v.put("id", id);
        v.put("attribute_id", attributeId);
        v.put("name", name);
        v.put("status", status);
        v.put("utp", utp);

        return v;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUtp() {
        return utp;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
