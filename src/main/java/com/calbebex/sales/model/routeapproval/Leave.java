package com.calbebex.sales.model.routeapproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's leave for a day, from first sync or applied from punch-in, kept in AttendancePrefs.
 */
public class Leave {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("status")
    private String status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
