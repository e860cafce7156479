/*
 * Holds the status part of a server reply that Gson fills from JSON. It maps the snake_case keys
 * success, success_description, error and error_description onto four string fields, with plain
 * getters and setters. Nothing is parsed or checked here, so a key the reply leaves out stays
 * null, and callers must test for that before comparing values.
 */
package com.calbebex.sales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResponse {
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
}
