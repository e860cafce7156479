package com.calbebex.sales.model.complaint;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

/**
 * One response holding complaints with their attachments, attribute values and activities as
 * separate flat lists, plus min_id, min_utp and success or error strings.
 */
public class ComplaintResponse {

    /**
     * min_id and min_utp are kept as strings exactly as received; nothing in this class parses
     * them.
     */
    @a_2
    @c_2("min_id")
    private String minId;

    @a_2
    @c_2("min_utp")
    private String minUtp;

    /**
     * The four lists start empty, so a new instance returns empty lists, not null, unless a setter
     * passes null.
     */
    @a_2
    @c_2("complaint")
    private List<Complaint> complaint = new ArrayList<>();

    @a_2
    @c_2("complaint_attachment")
    private List<ComplaintAttachment> complaintAttachment = new ArrayList<>();

    @a_2
    @c_2("attribute_value")
    private List<AttributeValue> attributeValue = new ArrayList<>();

    @a_2
    @c_2("activity")
    private List<Activity> activity = new ArrayList<>();

    /**
     * success and error are independent strings. This class does not enforce that only one of them
     * is set.
     */
    @a_2
    @c_2("success")
    private String success;

    @a_2
    @c_2("success_description")
    private String successDescription;

    @a_2
    @c_2("error")
    private String error;

    @a_2
    @c_2("error_description")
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
