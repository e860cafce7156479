/*
 * Holds one complaint record as Gson decodes it from JSON, each field bound to a snake_case key by
 * @SerializedName. The record flattens the complaining account's contact and address details, the
 * complaint and feedback type ids with their names, status, message and date, and nested lists of
 * attachments, attribute values and done and undone activities. Gson fills the fields by
 * reflection, not through the setters, so the setters only matter for code that builds or edits an
 * instance by hand.
 */
package com.calbebex.sales.model.complaint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class ComplaintResponseForId {

    /**
     * The three address lines map to the separate keys account_address, account_address2 and
     * account_address3; a key missing from the JSON leaves its field null.
     */
    @Expose
    @SerializedName("account_address")
    private String accountAddress;
    @Expose
    @SerializedName("account_address2")
    private String accountAddress2;
    @Expose
    @SerializedName("account_address3")
    private String accountAddress3;
    @Expose
    @SerializedName("account_area")
    private String accountArea;
    @Expose
    @SerializedName("account_city")
    private String accountCity;
    @Expose
    @SerializedName("account_contact_no")
    private String accountContactNo;
    @Expose
    @SerializedName("account_country")
    private String accountCountry;
    @Expose
    @SerializedName("account_email")
    private String accountEmail;
    /**
     * Boxed Integer rather than int, so an absent or JSON-null account_id reads as null; unboxing
     * it into an int without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("account_id")
    private Integer accountId;
    @Expose
    @SerializedName("account_name")
    private String accountName;
    /**
     * Kept as the raw JSON string, not a number: Gson reads a JSON number here into its string
     * form, so code that sums or compares amounts must parse it and handle null or non-numeric
     * text itself.
     */
    @Expose
    @SerializedName("account_outstanding_amount")
    private String accountOutstandingAmount;
    @Expose
    @SerializedName("account_pincode")
    private String accountPincode;
    @Expose
    @SerializedName("account_state")
    private String accountState;
    /**
     * No initializer, so this list is null, not empty, when complaint_attachment is absent; check
     * for null before iterating.
     */
    @Expose
    @SerializedName("complaint_attachment")
    private ArrayList<ComplaintAttachment> complaintAttachment;
    /**
     * The feedback type and the complaint type each arrive as a separate id and name; nothing here
     * checks that an id and its name agree.
     */
    @Expose
    @SerializedName("complaint_feedback_type_id")
    private Integer complaintFeedbackTypeId;
    @Expose
    @SerializedName("complaint_feedback_type_name")
    private String complaintFeedbackTypeName;
    @Expose
    @SerializedName("complaint_status")
    private String complaintStatus;
    @Expose
    @SerializedName("complaint_type_id")
    private Integer complaintTypeId;
    @Expose
    @SerializedName("complaint_type_name")
    private String complaintTypeName;
    /**
     * The date is stored as received, without parsing, so its format is whatever the JSON carries.
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("feedback")
    private String feedback;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("serial_no")
    private String serialNo;
    /**
     * The getter returns this same list instance, so adding to or clearing the returned list
     * changes this object.
     */
    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue;

    /**
     * owner is held as a String, unlike the Integer ids above, so a numeric owner in the JSON is
     * read as its text form and must be compared as text.
     */
    @Expose
    @SerializedName("owner")
    private String owner;
    @Expose
    @SerializedName("owner_name")
    private String ownerName;

    /**
     * Completed and pending activities arrive as two separate lists of the same Activity type;
     * each stays in the list it was decoded into, and nothing here moves items between them.
     */
    @Expose
    @SerializedName("done_activity")
    private ArrayList<Activity> doneActivity;

    @Expose
    @SerializedName("undone_activity")
    private ArrayList<Activity> undoneActivity;

    public String getAccountAddress() {
        return accountAddress;
    }

    public String getAccountAddress2() {
        return accountAddress2;
    }

    public String getAccountAddress3() {
        return accountAddress3;
    }

    public String getAccountArea() {
        return accountArea;
    }

    public String getAccountCity() {
        return accountCity;
    }

    public String getAccountContactNo() {
        return accountContactNo;
    }

    public String getAccountCountry() {
        return accountCountry;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountOutstandingAmount() {
        return accountOutstandingAmount;
    }

    public String getAccountPincode() {
        return accountPincode;
    }

    public String getAccountState() {
        return accountState;
    }

    public ArrayList<ComplaintAttachment> getComplaintAttachment() {
        return complaintAttachment;
    }

    public Integer getComplaintFeedbackTypeId() {
        return complaintFeedbackTypeId;
    }

    public String getComplaintFeedbackTypeName() {
        return complaintFeedbackTypeName;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public Integer getComplaintTypeId() {
        return complaintTypeId;
    }

    public String getComplaintTypeName() {
        return complaintTypeName;
    }

    public String getDate() {
        return date;
    }

    public String getFeedback() {
        return feedback;
    }

    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Setters assign without validation; Gson does not call them while decoding, so logic added to
     * a setter will not run on parsed data.
     */
    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public void setAccountAddress2(String accountAddress2) {
        this.accountAddress2 = accountAddress2;
    }

    public void setAccountAddress3(String accountAddress3) {
        this.accountAddress3 = accountAddress3;
    }

    public void setAccountArea(String accountArea) {
        this.accountArea = accountArea;
    }

    public void setAccountCity(String accountCity) {
        this.accountCity = accountCity;
    }

    public void setAccountContactNo(String accountContactNo) {
        this.accountContactNo = accountContactNo;
    }

    public void setAccountCountry(String accountCountry) {
        this.accountCountry = accountCountry;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountOutstandingAmount(String accountOutstandingAmount) {
        this.accountOutstandingAmount = accountOutstandingAmount;
    }

    public void setAccountPincode(String accountPincode) {
        this.accountPincode = accountPincode;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object.
     */
    public void setComplaintAttachment(ArrayList<ComplaintAttachment> complaintAttachment) {
        this.complaintAttachment = complaintAttachment;
    }

    public void setComplaintFeedbackTypeId(Integer complaintFeedbackTypeId) {
        this.complaintFeedbackTypeId = complaintFeedbackTypeId;
    }

    public void setComplaintFeedbackTypeName(String complaintFeedbackTypeName) {
        this.complaintFeedbackTypeName = complaintFeedbackTypeName;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setComplaintTypeId(Integer complaintTypeId) {
        this.complaintTypeId = complaintTypeId;
    }

    public void setComplaintTypeName(String complaintTypeName) {
        this.complaintTypeName = complaintTypeName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }



    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public ArrayList<Activity> getDoneActivity() {
        return doneActivity;
    }

    public void setDoneActivity(ArrayList<Activity> doneActivity) {
        this.doneActivity = doneActivity;
    }

    public ArrayList<Activity> getUndoneActivity() {
        return undoneActivity;
    }

    public void setUndoneActivity(ArrayList<Activity> undoneActivity) {
        this.undoneActivity = undoneActivity;
    }
}
