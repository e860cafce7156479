/*
 * Gathers the top-level keys of one JSON payload into fields through Gson, including a list of
 * Table entries under "tables" and several single nested objects. It does no work of its own: each
 * getter returns the stored reference and each setter replaces it, so every field is null until
 * Gson or a setter fills it.
 */
package com.calbebex.sales.model.firstsync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.UserAttendance;
import com.calbebex.sales.model.routeapproval.Leave;
import com.calbebex.sales.model.tracking.UserTrack;

import java.util.ArrayList;
import java.util.List;

public class FirstSync {

    /**
     * Explicitly null, so the getter returns null rather than an empty list when the "tables" key
     * is absent.
     */
    @Expose
    @SerializedName("tables")
    private List<Table> tables = null;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("flag")
    private Boolean flag;
    @Expose
    @SerializedName("current_utp")
    private String currentUtp;
    @Expose
    @SerializedName("file_tenant")
    private String fileTenant;
    @Expose
    @SerializedName("user_track")
    private UserTrack userTrack;
    @Expose
    @SerializedName("user_attendance")
    private UserAttendance userAttendance;
    @Expose
    @SerializedName("leave")
    private Leave leave;
    @Expose
    @SerializedName("software_table")
    private ArrayList<String> softwareTable;

    public String getCurrentUtp() {
        return currentUtp;
    }

    public String getFileTenant() {
        return fileTenant;
    }

    /**
     * The getter is named getFirstSyncData while the setter is named setData. Both act on the
     * field mapped to the "data" key.
     */
    public Data getFirstSyncData() {
        return data;
    }

    public Boolean getFlag() {
        return flag;
    }

    public Leave getLeave() {
        return leave;
    }

    /**
     * Returns the held list itself rather than a copy, so changes a caller makes to it show up in
     * this object.
     */
    public ArrayList<String> getSoftwareTable() {
        return softwareTable;
    }

    public List<Table> getTables() {
        return tables;
    }

    public UserAttendance getUserAttendance() {
        return userAttendance;
    }

    public UserTrack getUserTrack() {
        return userTrack;
    }

    public void setCurrentUtp(String currentUtp) {
        this.currentUtp = currentUtp;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setFileTenant(String fileTenant) {
        this.fileTenant = fileTenant;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setLeave(Leave leave) {
        this.leave = leave;
    }

    public void setSoftwareTable(ArrayList<String> softwareTable) {
        this.softwareTable = softwareTable;
    }

    public void setTables(List<Table> tables) {
        this.tables = tables;
    }

    public void setUserAttendance(UserAttendance userAttendance) {
        this.userAttendance = userAttendance;
    }

    public void setUserTrack(UserTrack userTrack) {
        this.userTrack = userTrack;
    }
}
