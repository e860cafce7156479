package com.calbebex.sales.model.activity;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

/**
 * Carries both the success and the error fields, with nothing here enforcing that only one is set.
 * Callers must check each field for null. activityId is an Integer, so null can be told apart from
 * 0.
 */
public class ActivityResponse {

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

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @a_2
    @c_2("activity")
    private Activity activity;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    @a_2
    @c_2("activity_id")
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
