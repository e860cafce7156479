/*
 * Wraps a Gson-parsed reply that holds a success string and the pending_bills list of PendingBills
 * entries.
 */
package com.calbebex.sales.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PendingBillsResponse {

    @Expose
    @SerializedName("success")
    private String success;

    /**
     * Starts empty, so a reply without a pending_bills key gives an empty list rather than null.
     */
    @Expose
    @SerializedName("pending_bills")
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
