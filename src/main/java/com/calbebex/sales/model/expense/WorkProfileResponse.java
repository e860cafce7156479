package com.calbebex.sales.model.expense;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import java.util.List;

/**
 * Pairs each work profile and area with a "changed" counterpart. Int ids hold 0 until set, so 0
 * cannot be told apart from unset.
 */
public class WorkProfileResponse {
    @a_2
    @c_2("area_string")
    private String areaString;
    @a_2
    @c_2("changed_area_string")
    private String changedAreaString;
    @a_2
    @c_2("change_reason")
    private String changedReason;
    @a_2
    @c_2("changed_work_profile_name")
    private String changedWorkProfileName;
    @a_2
    @c_2("work_profile_name")
    private String workProfileName;
    @a_2
    @c_2("area_id")
    private int areaId;
    @a_2
    @c_2("changed_area_id")
    private int changedAreaId;
    @a_2
    @c_2("changed_work_profile_id")
    private int changedWorkProfileId;
    @a_2
    @c_2("work_profile_id")
    private int workProfileId;
    /**
     * Explicitly null, unlike ExpenseResponse's list, which starts empty, so getExpenseType must
     * be null-checked before use.
     */
    @a_2
    @c_2("expense_type")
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
