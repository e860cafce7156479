/*
 * Gson target for a target listing: the JSON array under "data" becomes the CustomerTarget list,
 * and the sibling "period" string is kept beside it; either field stays null when its key is
 * absent.
 */
package com.calbebex.sales.model.customertarget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomerTargetResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<CustomerTarget> customerTargets;
    @Expose
    @SerializedName("period")
    private String period;

    public ArrayList<CustomerTarget> getCustomerTargets() {
        return customerTargets;
    }

    public String getPeriod() {
        return period;
    }

    public void setCustomerTargets(ArrayList<CustomerTarget> customerTargets) {
        this.customerTargets = customerTargets;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
