package com.calbebex.sales.model.payment;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import java.util.ArrayList;

public class PendingBillsResponse {

    /**
     * success is text, not a boolean, so compare its content. The list below starts empty rather
     * than null.
     */
    @a_2
    @c_2("success")
    private String success;

    @a_2
    @c_2("pending_bills")
    private ArrayList<PendingBills> pendingBillsList = new ArrayList<>();

    public ArrayList<PendingBills> getPendingBillsList() {
        return pendingBillsList;
    }

    public String getSuccess() {
        return success;
    }

    public void setPendingBillsList(ArrayList<PendingBills> pendingBillsList) {
        this.pendingBillsList = pendingBillsList;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
