package com.calbebex.sales.model.report;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import java.util.ArrayList;

public class ReportResponse {

    /**
     * This has no initializer, so the getter returns null rather than an empty list until a list
     * is set.
     */
    @a_2
    @c_2("data")
    private ArrayList<OrderSalesReport> reportResponse;
    /**
     * This is text and is not computed from the rows here.
     */
    @a_2
    @c_2("total")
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
