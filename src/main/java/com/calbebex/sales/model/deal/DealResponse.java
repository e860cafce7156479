package com.calbebex.sales.model.deal;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

/**
 * Reply envelope for a single deal. success and error are plain strings as sent, and nothing here
 * decides which applies. deal can be null, so check it before use.
 */
public class DealResponse {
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
    @c_2("deal")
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
