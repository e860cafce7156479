/*
 * Wraps a report reply: the data array becomes a list of OrderSalesReport rows and total is kept
 * as the server's string.
 */
package com.calbebex.sales.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportResponse {

    /**
     * No initializer, so this stays null if the reply has no data key.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<OrderSalesReport> reportResponse;
    @Expose
    @SerializedName("total")
    private String total;

    public ArrayList<OrderSalesReport> getReportResponse() {
        return reportResponse;
    }

    public String getTotal() {
        return total;
    }

    public void setReportResponse(ArrayList<OrderSalesReport> reportResponse) {
        this.reportResponse = reportResponse;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
