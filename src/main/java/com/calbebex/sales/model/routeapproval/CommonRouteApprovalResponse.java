/*
 * Carries one route-approval reply as Gson maps it from JSON. The reply holds a list of approval
 * users, a list of selectable areas, a status string, a map from string keys to RouteSchedule
 * entries, and paired success and error strings with their descriptions. Each field is filled by
 * key through @SerializedName, and any key the reply lacks leaves its field null, so callers
 * should null-check the lists and the map before iterating. Getters hand back the stored list or
 * map itself, so changes a caller makes to it show through this object.
 */
package com.calbebex.sales.model.routeapproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.utils.searchablespinner.SearchItem;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonRouteApprovalResponse {

    @Expose
    @SerializedName("approval_user")
    private ArrayList<UserRouteApproval> userApprovalList;

    @Expose
    @SerializedName("area")
    private ArrayList<SearchItem> userAreaList;

    @Expose
    @SerializedName("ura_status")
    private String approvalStatus;

    /**
     * Gson builds this from a JSON object with one entry per member name, so iteration order
     * follows HashMap hashing rather than the reply; sort the keys when order matters.
     */
    @Expose
    @SerializedName("user_route")
    private HashMap<String,RouteSchedule> userRouteHashMap;

    /**
     * success and error are kept as raw strings, so callers compare text rather than a boolean,
     * and either may be null when the reply carries only the other.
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

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getSuccess() {
        return success;
    }

    public String getSuccessDescription() {
        return successDescription;
    }

    public ArrayList<UserRouteApproval> getUserApprovalList() {
        return userApprovalList;
    }

    public ArrayList<SearchItem> getUserAreaList() {
        return userAreaList;
    }

    public HashMap<String, RouteSchedule> getUserRouteHashMap() {
        return userRouteHashMap;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setSuccessDescription(String successDescription) {
        this.successDescription = successDescription;
    }

    public void setUserApprovalList(ArrayList<UserRouteApproval> userApprovalList) {
        this.userApprovalList = userApprovalList;
    }

    public void setUserAreaList(ArrayList<SearchItem> userAreaList) {
        this.userAreaList = userAreaList;
    }

    public void setUserRouteHashMap(HashMap<String, RouteSchedule> userRouteHashMap) {
        this.userRouteHashMap = userRouteHashMap;
    }
}
