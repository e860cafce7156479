/*
 * Holds the reply envelope that Gson parses from a deal API call. It has success and error flags
 * with their descriptions, all as plain strings, and the parsed deal under the "deal" key. No
 * logic here decides the outcome; callers inspect the strings through the getters.
 */
package com.calbebex.sales.model.deal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealResponse {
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
    /**
     * Null when the reply has no "deal" key, since Gson leaves absent keys at their default.
     */
    @Expose
    @SerializedName("deal")
    private Deal deal;

    public Deal getDeal() {
        return deal;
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

    public void setDeal(Deal deal) {
        this.deal = deal;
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
