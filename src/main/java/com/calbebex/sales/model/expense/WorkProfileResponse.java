/*
 * Carries a user's work profile and area as the server reports them, both the current pair and a
 * changed pair with a reason, plus the expense types that apply. Gson fills the fields from the
 * JSON keys shown. The getters and setters only store and return values, with no checks.
 */
package com.calbebex.sales.model.expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkProfileResponse {
    @Expose
    @SerializedName("area_string")
    private String areaString;
    @Expose
    @SerializedName("changed_area_string")
    private String changedAreaString;
    /**
     * The field name differs from its JSON key, change_reason, so search by the key when tracing
     * it back to the server.
     */
    @Expose
    @SerializedName("change_reason")
    private String changedReason;
    @Expose
    @SerializedName("changed_work_profile_name")
    private String changedWorkProfileName;
    @Expose
    @SerializedName("work_profile_name")
    private String workProfileName;
    /**
     * Ids are primitives, so an absent key, such as a missing changed profile or area, reads as 0
     * rather than null.
     */
    @Expose
    @SerializedName("area_id")
    private int areaId;
    @Expose
    @SerializedName("changed_area_id")
    private int changedAreaId;
    @Expose
    @SerializedName("changed_work_profile_id")
    private int changedWorkProfileId;
    @Expose
    @SerializedName("work_profile_id")
    private int workProfileId;
    /**
     * Null by default, unlike the expense type list in ExpenseResponse, so an absent expense_type
     * key leaves this null and callers must check before iterating.
     */
    @Expose
    @SerializedName("expense_type")
    private List<ExpenseType> expenseType = null;

    public int getAreaId() {
        return areaId;
    }

    public String getAreaString() {
        return areaString;
    }

    public int getChangedAreaId() {
        return changedAreaId;
    }

    public String getChangedAreaString() {
        return changedAreaString;
    }

    public String getChangedReason() {
        return changedReason;
    }

    public int getChangedWorkProfileId() {
        return changedWorkProfileId;
    }

    public String getChangedWorkProfileName() {
        return changedWorkProfileName;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<ExpenseType> getExpenseType() {
        return expenseType;
    }

    public int getWorkProfileId() {
        return workProfileId;
    }

    public String getWorkProfileName() {
        return workProfileName;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaString(String areaString) {
        this.areaString = areaString;
    }

    public void setChangedAreaId(int changedAreaId) {
        this.changedAreaId = changedAreaId;
    }

    public void setChangedAreaString(String changedAreaString) {
        this.changedAreaString = changedAreaString;
    }

    public void setChangedReason(String changedReason) {
        this.changedReason = changedReason;
    }

    public void setChangedWorkProfileId(int changedWorkProfileId) {
        this.changedWorkProfileId = changedWorkProfileId;
    }

    public void setChangedWorkProfileName(String changedWorkProfileName) {
        this.changedWorkProfileName = changedWorkProfileName;
    }

    public void setExpenseType(List<ExpenseType> expenseType) {
        this.expenseType = expenseType;
    }

    public void setWorkProfileId(int workProfileId) {
        this.workProfileId = workProfileId;
    }

    public void setWorkProfileName(String workProfileName) {
        this.workProfileName = workProfileName;
    }

}
