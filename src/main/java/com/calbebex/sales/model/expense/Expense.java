/*
 * Holds one expense claim as the server sends it. Gson fills it from the snake_case JSON keys
 * named in each @SerializedName. No method checks or converts a value: each setter stores its
 * argument as given, and each getter returns the stored field, including the live attachment list
 * rather than a copy. Amounts and the km total arrive as strings while rate is a double, so
 * callers must parse them before doing arithmetic.
 */
package com.calbebex.sales.model.expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Expense {
    @Expose
    @SerializedName("allowance_type")
    private String allowanceType;
    /**
     * Kept apart from the attachment list: if the JSON omits expense_attachment_count this stays 0
     * even when the list has entries, and nothing here reconciles the two.
     */
    @Expose
    @SerializedName("expense_attachment_count")
    private int attachmentCount;
    /**
     * Claim and confirmed amounts are strings, so a blank or non-numeric value from the server is
     * accepted here and only fails later, where a caller converts it.
     */
    @Expose
    @SerializedName("claim_amount")
    private String claimAmount;
    @Expose
    @SerializedName("confirm_amount")
    private String confirmAmount;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("date")
    private String date;
    /**
     * Null, not empty, when the key is absent, because the field has no initializer; callers
     * should check before iterating.
     */
    @Expose
    @SerializedName("expense_attachment")
    private ArrayList<ExpenseAttachment> expenseAttachment;
    /**
     * Status, type id, user id and id are primitives, so a missing key or a JSON null leaves them
     * at 0, which cannot be told apart from a real 0.
     */
    @Expose
    @SerializedName("expense_status")
    private int expenseStatus;
    @Expose
    @SerializedName("expense_type_id")
    private int expenseTypeId;
    @Expose
    @SerializedName("expense_type_name")
    private String expenseTypeName;
    /**
     * Held as an int rather than a boolean, like the is_per_km INTEGER column that ExpenseType
     * creates.
     */
    @Expose
    @SerializedName("is_per_km")
    private int isPerKm;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("meta_data")
    private String metaData;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("rate")
    private double rate;
    @Expose
    @SerializedName("status_change_reason")
    private String statusChangeReason;
    @Expose
    @SerializedName("total_km")
    private String totalKm;
    @Expose
    @SerializedName("user_id")
    private int userId;
    @Expose
    @SerializedName("user_name")
    private String userName;

    public String getAllowanceType() {
        return allowanceType;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    public String getConfirmAmount() {
        return confirmAmount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<ExpenseAttachment> getExpenseAttachment() {
        return expenseAttachment;
    }

    public int getExpenseStatus() {
        return expenseStatus;
    }

    public int getExpenseTypeId() {
        return expenseTypeId;
    }

    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    public int getId() {
        return id;
    }

    public int getIsPerKm() {
        return isPerKm;
    }

    public String getMetaData() {
        return metaData;
    }

    public String getNote() {
        return note;
    }

    public double getRate() {
        return rate;
    }

    public String getStatusChangeReason() {
        return statusChangeReason;
    }

    public String getTotalKm() {
        return totalKm;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAllowanceType(String allowanceType) {
        this.allowanceType = allowanceType;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }

    public void setConfirmAmount(String confirmAmount) {
        this.confirmAmount = confirmAmount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpenseAttachment(ArrayList<ExpenseAttachment> expenseAttachment) {
        this.expenseAttachment = expenseAttachment;
    }

    public void setExpenseStatus(int expenseStatus) {
        this.expenseStatus = expenseStatus;
    }

    public void setExpenseTypeId(int expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public void setExpenseTypeName(String expenseTypeName) {
        this.expenseTypeName = expenseTypeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPerKm(int isPerKm) {
        this.isPerKm = isPerKm;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setStatusChangeReason(String statusChangeReason) {
        this.statusChangeReason = statusChangeReason;
    }

    public void setTotalKm(String totalKm) {
        this.totalKm = totalKm;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
