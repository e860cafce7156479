/*
 * Wraps an attendance reply decoded by Gson: the four status strings sit beside two nested
 * objects, a UserRoute under user_route and a UserAttendance under user_attendance. Each nested
 * object is decoded with its own field mappings. Neither is created up front, so either is null
 * when its key is missing, and callers must check before reading its fields.
 */
package com.calbebex.sales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAttendanceResponse {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("success_description")
    @Expose
    private String successDescription;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;

    /**
     * Uses the same UserRoute type that writes the local route table, so its getContentValues can
     * be called directly on the object taken from here.
     */
    @SerializedName("user_route")
    @Expose
    private UserRoute userRoute;

    @SerializedName("user_attendance")
    @Expose
    private UserAttendance userAttendance;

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

    public UserAttendance getUserAttendance() {
        return userAttendance;
    }

    public UserRoute getUserRoute() {
        return userRoute;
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

    public void setUserAttendance(UserAttendance userAttendance) {
        this.userAttendance = userAttendance;
    }

    public void setUserRoute(UserRoute userRoute) {
        this.userRoute = userRoute;
    }
}
