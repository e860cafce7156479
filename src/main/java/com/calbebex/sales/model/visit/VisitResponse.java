/*
 * Gson target for a visit response: lists of Visit and VisitLog, AttributeValue entries, and the
 * min_id and min_utp strings, all kept as received with no database mapping.
 */
package com.calbebex.sales.model.visit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

public class VisitResponse {

    /**
     * visit and visitLog stay null when their keys are absent, since Gson runs the implicit
     * constructor and these initializers.
     */
    @Expose
    @SerializedName("visit")
    private List<Visit> visit = null;

    @Expose
    @SerializedName("visit_log")
    private List<VisitLog> visitLog = null;

    @Expose
    @SerializedName("min_id")
    private String minId;

    @Expose
    @SerializedName("min_utp")
    private String minUtp;

    /**
     * Starts as an empty list, so it is null only if the JSON gives an explicit null or
     * setAttributeValue(null) is called.
     */
    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue = new ArrayList<>();

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public List<Visit> getVisit() {
        return visit;
    }

    public void setVisit(List<Visit> visit) {
        this.visit = visit;
    }

    public List<VisitLog> getVisitLog() {
        return visitLog;
    }

    public void setVisitLog(List<VisitLog> visitLog) {
        this.visitLog = visitLog;
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

}
