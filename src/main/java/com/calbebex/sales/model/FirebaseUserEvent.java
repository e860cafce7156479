/*
 * Bundles three strings (sent data, received data and an itp value) into one object that Gson can
 * write to or read from JSON under the keys sending_data, receive_data and itp.
 */
package com.calbebex.sales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirebaseUserEvent {
    @SerializedName("sending_data")
    @Expose
    private String sendingData;
    @SerializedName("receive_data")
    @Expose
    private String receiveData;
    @SerializedName("itp")
    @Expose
    private String itp;

    /**
     * The only constructor takes all three values in this order, so a caller who swaps two
     * arguments stores each one under the wrong key.
     */
    public FirebaseUserEvent(String sendingData,String receiveData,String itp){
        this.sendingData = sendingData;
        this.receiveData = receiveData;
        this.itp = itp;
    }

    public String getItp() {
        return itp;
    }

    public String getReceiveData() {
        return receiveData;
    }

    public String getSendingData() {
        return sendingData;
    }

    public void setItp(String itp) {
        this.itp = itp;
    }

    public void setReceiveData(String receiveData) {
        this.receiveData = receiveData;
    }

    public void setSendingData(String sendingData) {
        this.sendingData = sendingData;
    }
}
