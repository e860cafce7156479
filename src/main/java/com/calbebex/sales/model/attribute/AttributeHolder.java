package com.calbebex.sales.model.attribute;

import android.widget.TextView;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

/**
 * Pairs an attribute's id, name and type with the TextView used to show its error.
 */
public class AttributeHolder {
    @a_2
    @c_2("attribute_id")
    private long attributeId;
    @a_2
    @c_2("name")
    private String attributeName;
    @a_2
    @c_2("type")
    private String attributeType;
    @a_2
    @c_2("error_view")
    private TextView attributeErrorView;
    /**
     * Stays false unless the five-argument constructor or setValidate sets it.
     */
    @a_2
    @c_2("validate")
    private boolean validate;

    /**
     * Leaves validate false.
     */
    public AttributeHolder(long attributeId, String attributeName, String attributeType, TextView attributeErrorView) {
        this.attributeId = attributeId;
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.attributeErrorView = attributeErrorView;
    }

    /**
     * Same as the four-argument constructor, but also sets validate.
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
