package com.calbebex.sales.model.deal;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

/**
 * Same envelope shape as DealResponse, but the payload sits under the "data" key. Nothing here
 * checks success or error, so data can be null and must be tested before use.
 */
public class DealResponseForId {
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
    @a_2
    @c_2("data")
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
