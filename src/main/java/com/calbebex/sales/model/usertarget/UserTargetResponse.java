/*
 * Gson target for a response holding a period string and, under the data key, a list of UserTarget
 * rows; it has no database mapping of its own.
 */
package com.calbebex.sales.model.usertarget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserTargetResponse {

    @Expose
    @SerializedName("period")
    private String period;
    /**
     * Stays null when the JSON has no data key, because the field has no initializer.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<UserTarget> userTargets;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public ArrayList<UserTarget> getUserTargets() {
        return userTargets;
    }

    public void setUserTargets(ArrayList<UserTarget> userTargets) {
        this.userTargets = userTargets;
    }
}
