package com.calbebex.sales.model.routeapproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of the route approval list: a user (type 0) whose route changes await approval, or a
 * request (type 1) with its reason and approval status.
 */
public class UserRouteApproval {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("reason")
    private String reason;

    @Expose
    @SerializedName("ura_status")
    private String uraStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public String getUraStatus() {
        return uraStatus;
    }
}
