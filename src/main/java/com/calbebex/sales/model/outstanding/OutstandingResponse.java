/*
 * Wraps an account's code and name, its list of Outstanding bill lines, and an outstanding_utp
 * string as one Gson-parsed reply.
 */
package com.calbebex.sales.model.outstanding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OutstandingResponse {

    @Expose
    @SerializedName("account_code")
    private String accountCode;

    @Expose
    @SerializedName("account_name")
    private String accountName;

    /**
     * This list has no initializer, so a reply without an outstanding key leaves it null rather
     * than empty, unlike the lists in the payment responses. Check for null before iterating.
     */
    @Expose
    @SerializedName("outstanding")
    private ArrayList<Outstanding> outstandingList;

    @Expose
    @SerializedName("outstanding_utp")
    private String outstandingUtp;

    public String getAccountCode() {
        return accountCode;
    }

    public String getAccountName() {
        return accountName;
    }


    public ArrayList<Outstanding> getOutstandingList() {
        return outstandingList;
    }

    public String getOutstandingUtp(){return outstandingUtp;}

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOutstandingList(ArrayList<Outstanding> outstandingList) {
        this.outstandingList = outstandingList;
    }

    public void setOutstandingUtp(String outstandingUtp) {
        this.outstandingUtp = outstandingUtp;
    }
}
