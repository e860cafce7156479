/*
 * Holds one server reply as Gson reads it: complaints, attachments, attribute values and
 * activities as four separate flat lists, two min_ strings, and success and error strings with
 * their descriptions. Nothing here links the lists to one another. A ComplaintAttachment points to
 * its complaint only through its own complaintId.
 */
package com.calbebex.sales.model.complaint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

public class ComplaintResponse {

    /**
     * min_id and min_utp are kept as raw strings, with no parsing or checks here.
     */
    @Expose
    @SerializedName("min_id")
    private String minId;

    @Expose
    @SerializedName("min_utp")
    private String minUtp;

    /**
     * Each list starts empty, so a reply that leaves a key out gives an empty list rather than
     * null. A key present with a JSON null replaces the list with null.
     */
    @Expose
    @SerializedName("complaint")
    private List<Complaint> complaint = new ArrayList<>();

    @Expose
    @SerializedName("complaint_attachment")
    private List<ComplaintAttachment> complaintAttachment = new ArrayList<>();

    @Expose
    @SerializedName("attribute_value")
    private List<AttributeValue> attributeValue = new ArrayList<>();

    @Expose
    @SerializedName("activity")
    private List<Activity> activity = new ArrayList<>();

    /**
     * success and error are plain strings, not flags, and whichever key the reply omits stays
     * null.
     */
    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("success_description")
    private String successDescription;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("error_description")
    private String errorDescription;

    public List<Activity> getActivity() {
        return activity;
    }

    public List<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public List<Complaint> getComplaint() {
        return complaint;
    }

    public List<ComplaintAttachment> getComplaintAttachment() {
        return complaintAttachment;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public String getSuccess() {
        return success;
    }

    public String getSuccessDescription() {
        return successDescription;
    }

    public void setActivity(List<Activity> activity) {
        this.activity = activity;
    }

    public void setAttributeValue(List<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setComplaint(List<Complaint> complaint) {
        this.complaint = complaint;
    }

    public void setComplaintAttachment(List<ComplaintAttachment> complaintAttachment) {
        this.complaintAttachment = complaintAttachment;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setSuccessDescription(String successDescription) {
        this.successDescription = successDescription;
    }
}
