/*
 * Holds one day of a route plan as Gson maps it from JSON. It carries the date, the planned area
 * and work profile with their names, a requested change of each, a day status, optional leave and
 * holiday names, and an objective. It has no database code or logic of its own and is read and
 * written through its getters and setters. Instances reach callers as the values of the user_route
 * map in CommonRouteApprovalResponse.
 */
package com.calbebex.sales.model.routeapproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RouteSchedule {

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * areaId, workProfileId, changeWorkProfileId and dayStatus are primitive ints, so a key
     * missing from the JSON reads as 0 rather than null, and callers cannot tell absence from a
     * real 0.
     */
    @Expose
    @SerializedName("area_id")
    private int areaId;

    /**
     * changeAreaId is an Integer, unlike changeWorkProfileId, so a missing change area stays null
     * and can be told apart from area 0.
     */
    @Expose
    @SerializedName("change_area_id")
    private Integer changeAreaId;

    @Expose
    @SerializedName("area")
    private String areaName;

    @Expose
    @SerializedName("change_area_name")
    private String changeAreaName;

    @Expose
    @SerializedName("work_profile_id")
    private int workProfileId;

    @Expose
    @SerializedName("change_work_profile_id")
    private int changeWorkProfileId;

    @Expose
    @SerializedName("work_profile_name")
    private String workProfileName;

    @Expose
    @SerializedName("change_work_profile_name")
    private String changeWorkProfileName;

    @Expose
    @SerializedName("day_status")
    private int dayStatus;

    /**
     * leaveName and holidayName are plain strings that stay null when the reply omits them.
     */
    @Expose
    @SerializedName("leave_name")
    private String leaveName;

    @Expose
    @SerializedName("holiday_name")
    private String holidayName;

    @Expose
    @SerializedName("objective")
    private String objective;

    public String getDate() {
        return date;
    }

    public int getAreaId() {
        return areaId;
    }

    /**
     * Returns the boxed value, so assigning it straight to an int throws NullPointerException when
     * no change area was sent.
     */
    public Integer getChangeAreaId() {
        return changeAreaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getChangeAreaName() {
        return changeAreaName;
    }

    public int getWorkProfileId() {
        return workProfileId;
    }

    public int getChangeWorkProfileId() {
        return changeWorkProfileId;
    }

    public String getWorkProfileName() {
        return workProfileName;
    }

    public String getChangeWorkProfileName() {
        return changeWorkProfileName;
    }

    public int getDayStatus() {
        return dayStatus;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public String getObjective() {
        return objective;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setChangeAreaId(Integer changeAreaId) {
        this.changeAreaId = changeAreaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setChangeAreaName(String changeAreaName) {
        this.changeAreaName = changeAreaName;
    }

    public void setWorkProfileId(int workProfileId) {
        this.workProfileId = workProfileId;
    }

    public void setChangeWorkProfileId(int changeWorkProfileId) {
        this.changeWorkProfileId = changeWorkProfileId;
    }

    public void setWorkProfileName(String workProfileName) {
        this.workProfileName = workProfileName;
    }

    public void setChangeWorkProfileName(String changeWorkProfileName) {
        this.changeWorkProfileName = changeWorkProfileName;
    }

    public void setDayStatus(int dayStatus) {
        this.dayStatus = dayStatus;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }
}
