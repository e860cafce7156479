/*
 * Holds a reply envelope parsed by Gson. It has success and error strings with descriptions, plus
 * a Data object under the "data" key. The class adds no logic, so callers read the strings
 * themselves to tell the outcomes apart.
 */
package com.calbebex.sales.model.deal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealResponseForId {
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
     * Null when the reply carries no "data" key, as Gson leaves absent fields unset.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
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

    public void setData(Data data) {
        this.data = data;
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
