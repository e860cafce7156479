/*
 * Gson target for a server reply about one activity. It holds success or error strings with their
 * descriptions, plus the activity itself and its id when the reply includes them.
 */
package com.calbebex.sales.model.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityResponse {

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

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Deserialized through Activity's own annotations, so the nested object uses the same JSON
     * field names; it stays null when the reply has no activity key.
     */
    @Expose
    @SerializedName("activity")
    private Activity activity;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    /**
     * Boxed Integer, so a missing activity_id reads as null rather than 0.
     */
    @Expose
    @SerializedName("activity_id")
    private Integer activityId;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSuccessDescription() {
        return successDescription;
    }

    public void setSuccessDescription(String successDescription) {
        this.successDescription = successDescription;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

}
