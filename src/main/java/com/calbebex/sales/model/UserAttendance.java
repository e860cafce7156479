/*
 * Describes one attendance state read by Gson from JSON: whether the user is punched in, the
 * punch-in date, several track identifiers, a user_track_utp string and a work profile id. The
 * fields are independent of each other, and the accessors only copy values in and out.
 */
package com.calbebex.sales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAttendance {
    @SerializedName("punch_in")
    @Expose
    private boolean punchIn;
    /**
     * Mapped to the separate key _user_track_id and kept apart from userTrackId, so the two ids
     * can differ. Its accessors keep the m prefix in their names.
     */
    @SerializedName("_user_track_id")
    @Expose
    private int mUserTrackId;
    @SerializedName("punch_in_date")
    @Expose
    private String punchInDate;
    @SerializedName("user_track_id")
    @Expose
    private int userTrackId;
    @SerializedName("user_track_utp")
    @Expose
    private String userTrackUtp;
    /**
     * The only boxed field here, so it stays null when out_track_id is absent. The primitive
     * punchIn, track ids and workProfileId instead fall back to false or 0.
     */
    @SerializedName("out_track_id")
    @Expose
    private Integer outTrackId;
    @SerializedName("work_profile_id")
    @Expose
    private int workProfileId;

    public Integer getOutTrackId() {
        return outTrackId;
    }

    public String getPunchInDate() {
        return punchInDate;
    }

    public int getUserTrackId() {
        return userTrackId;
    }

    public String getUserTrackUtp() {
        return userTrackUtp;
    }

    public int getWorkProfileId() {
        return workProfileId;
    }

    public int getmUserTrackId() {
        return mUserTrackId;
    }

    public boolean isPunchIn() {
        return punchIn;
    }

    public void setOutTrackId(Integer outTrackId) {
        this.outTrackId = outTrackId;
    }

    public void setPunchIn(boolean punchIn) {
        this.punchIn = punchIn;
    }

    public void setPunchInDate(String punchInDate) {
        this.punchInDate = punchInDate;
    }

    public void setUserTrackId(int userTrackId) {
        this.userTrackId = userTrackId;
    }

    public void setUserTrackUtp(String userTrackUtp) {
        this.userTrackUtp = userTrackUtp;
    }

    public void setWorkProfileId(int workProfileId) {
        this.workProfileId = workProfileId;
    }

    public void setmUserTrackId(int mUserTrackId) {
        this.mUserTrackId = mUserTrackId;
    }
}
