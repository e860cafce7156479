/*
 * Describes one configurable attribute both as Gson reads it from JSON and as it is stored in the
 * local SQLite attribute table. getCreateQuery builds that table. getBulkInsertQuery gives an
 * upsert whose placeholders follow the column order of the create statement. getContentValues maps
 * the same ten data columns for a ContentValues insert or update. The option list lives only in
 * memory, and neither write path stores it.
 */
package com.calbebex.sales.model.attribute;

import android.content.ContentValues;
import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Attribute {
    /**
     * Table and column names for queries built elsewhere; C_PRIORITY names the same column as the
     * priority field.
     */
    public static final String TABLE_ATTRIBUTE = "attribute";
    public static final String ATTRIBUTE_MODULE = "module";
    public static final String ATTRIBUTE_TYPE = "type";
    public static final String ATTRIBUTE_SOURCE = "source";
    public static final String ATTRIBUTE_SECTION = "section";
    public static final String ATTRIBUTE_IS_REQUIRED = "is_required";
    public static final String C_PRIORITY = "priority";

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("module")
    private String module;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("section")
    private String section;

    @Expose
    @SerializedName("is_required")
    private Integer isRequired;

    @Expose
    @SerializedName("priority")
    private Integer priority;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;

    private ArrayList<SparseArray<String>> attributeOptions;

    /**
     * Upsert keyed on the server id, with eleven placeholders. The first feeds the subquery and
     * the next ten fill id through utp, so id is bound twice. For an unknown id the subquery
     * yields NULL and AUTOINCREMENT assigns a fresh _id. For a known id, REPLACE deletes the row
     * clashing on the UNIQUE id and reinserts it with the old _id, so local keys stay stable.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_ATTRIBUTE + "( _id,id,name,module,type,source,section,is_required,priority,status,utp) VALUES ((SELECT _id FROM " + TABLE_ATTRIBUTE + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The UNIQUE constraint on id is what makes the bulk insert's REPLACE hit an existing row; _id
     * is a separate local key.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_ATTRIBUTE + "( _id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, name TEXT, module TEXT, type TEXT, source TEXT, section TEXT, is_required INTEGER, priority INTEGER, status INTEGER, utp TIMESTAMP )";
    }

    public ArrayList<SparseArray<String>> getAttributeOptions() {
        return attributeOptions;
    }

    /**
     * Leaves out _id, so the database assigns it on insert and keeps it on update; null wrapper
     * fields are stored as SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues v = new ContentValues();

        v.put("id", id);
        v.put("name", name);
        v.put("module", module);
        v.put("type", type);
        v.put("source", source);
        v.put("section", section);
        v.put("is_required", isRequired);
        v.put("priority", priority);
        v.put("status", status);
        v.put("utp", utp);

        return v;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsRequired() {
        return isRequired;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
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

    public String getType() {
        return type;
    }

    public String getUtp() {
        return utp;
    }

    public void setAttributeOptions(ArrayList<SparseArray<String>> attributeOptions) {
        this.attributeOptions = attributeOptions;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsRequired(Integer isRequired) {
        this.isRequired = isRequired;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
