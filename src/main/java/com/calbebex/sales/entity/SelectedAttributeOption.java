/*
 * Gson model for one chosen attribute option. It has no setters; the three constructors set the
 * fields, and getters read them.
 */
package com.calbebex.sales.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedAttributeOption {
    @Expose
    @SerializedName("attribute_id")
    private int attributeId;
    @Expose
    @SerializedName("attribute_option_id")
    private int attributeOptionId;
    @Expose
    @SerializedName("foreign_id")
    private int foreignId;
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("date_value")
    private String dateValue;

    /**
     * Sets foreignId to 0 and leaves dateValue null.
     */
    public SelectedAttributeOption(int attributeId, int attributeOptionId, String value) {
        this.attributeId = attributeId;
        this.attributeOptionId = attributeOptionId;
        this.value = value;
        this.foreignId = 0;
    }

    /**
     * Same as the three-argument form but keeps the given foreignId; dateValue stays null.
     */
    public SelectedAttributeOption(int attributeId, int attributeOptionId, String value, int foreignId) {
        this.attributeId = attributeId;
        this.attributeOptionId = attributeOptionId;
        this.value = value;
        this.foreignId = foreignId;
    }

    /**
     * Also carries a date, but foreignId is fixed at 0, so no constructor here sets both a foreign
     * id and a date.
     */
    public SelectedAttributeOption(int attributeId, int attributeOptionId, String value, String dateValue) {
        this.attributeId = attributeId;
        this.attributeOptionId = attributeOptionId;
        this.value = value;
        this.foreignId = 0;
        this.dateValue = dateValue;
    }

    public int getAttributeId() {
        return this.attributeId;
    }

    public int getAttributeOptionId() {
        return this.attributeOptionId;
    }

    public String getDateValue() {
        return this.dateValue;
    }

    public int getForeignId() {
        return this.foreignId;
    }

    public String getValue() {
        return this.value;
    }
}
