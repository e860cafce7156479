/*
 * Pairs one attribute's id, name and type with the TextView where an error for it can be shown,
 * plus a flag saying whether it should be validated. Both constructors set the same four values,
 * and only the second sets the flag.
 */
package com.calbebex.sales.model.attribute;

import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributeHolder {
    @Expose
    @SerializedName("attribute_id")
    private long attributeId;
    @Expose
    @SerializedName("name")
    private String attributeName;
    @Expose
    @SerializedName("type")
    private String attributeType;
    @Expose
    @SerializedName("error_view")
    private TextView attributeErrorView;
    /**
     * Read through isValidate; false unless the five-argument constructor or setValidate sets it.
     */
    @Expose
    @SerializedName("validate")
    private boolean validate;

    /**
     * The flag keeps Java's default of false, so isValidate reports false for holders built here
     * until setValidate is called.
     */
    public AttributeHolder(long attributeId, String attributeName, String attributeType, TextView attributeErrorView) {
        this.attributeId = attributeId;
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.attributeErrorView = attributeErrorView;
    }

    /**
     * Same as the four-argument constructor, but also sets whether this attribute should be
     * checked.
     */
    public AttributeHolder(long attributeId, String attributeName, String attributeType, TextView attributeErrorView, boolean validate) {
        this.attributeId = attributeId;
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.attributeErrorView = attributeErrorView;
        this.validate = validate;
    }

    public TextView getAttributeErrorView() {
        return attributeErrorView;
    }

    public long getAttributeId() {
        return attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setAttributeErrorView(TextView attributeErrorView) {
        this.attributeErrorView = attributeErrorView;
    }

    public void setAttributeId(long attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }
}
