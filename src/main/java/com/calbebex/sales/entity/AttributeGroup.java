/*
 * Pairs an attribute id with its selected options, keyed by int in a SparseArray, and Gson
 * annotations name the JSON keys attribute_id and attribute_options.
 */
package com.calbebex.sales.entity;

import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeGroup {
    @Expose
    @SerializedName("attribute_id")
    private Integer attributeId;
    @Expose
    @SerializedName("attribute_options")
    private SparseArray<SelectedAttributeOption> attributeOptions;

    /**
     * Keeps the given array itself, not a copy.
     */
    public AttributeGroup(Integer id, SparseArray<SelectedAttributeOption> attributeOptions) {
        this.attributeId = id;
        this.attributeOptions = attributeOptions;
    }

    public Integer getAttributeId() {
        return this.attributeId;
    }

    public SparseArray<SelectedAttributeOption> getAttributeOptions() {
        return this.attributeOptions;
    }
}
