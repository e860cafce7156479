/*
 * Plain Gson model for one attribute's form input. It holds the attribute id, text and date
 * values, a URL, and two SparseIntArray maps for option ids and foreign ids.
 */
package com.calbebex.sales.entity;

import android.util.SparseIntArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeFormValue {
    @Expose
    @SerializedName("attribute_id")
    private Integer attributeId;
    @Expose
    @SerializedName("attribute_option_id")
    private SparseIntArray attributeOptionIds = new SparseIntArray();
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("date_value")
    private String dateValue;
    @Expose
    @SerializedName("foreign_id")
    private SparseIntArray foreignIds = new SparseIntArray();
    @Expose
    @SerializedName("_url")
    private String url;

    public AttributeFormValue() {
    }

    public Integer getAttributeId() {
        return this.attributeId;
    }

    public SparseIntArray getAttributeOptionIds() {
        return this.attributeOptionIds;
    }

    public String getDateValue() {
        return this.dateValue;
    }

    public SparseIntArray getForeignIds() {
        return this.foreignIds;
    }

    public String getUrl() {
        return this.url;
    }

    public String getValue() {
        return this.value;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    /**
     * Stores the given map reference rather than copying its entries, so later changes the caller
     * makes to that map show through this object.
     */
    public void setAttributeOptionIds(SparseIntArray attributeOptionIds) {
        this.attributeOptionIds = attributeOptionIds;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public void setForeignIds(SparseIntArray foreignIds) {
        this.foreignIds = foreignIds;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
