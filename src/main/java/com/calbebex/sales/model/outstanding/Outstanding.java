/*
 * Holds one bill line of an account's outstanding balance as parsed from JSON by Gson, and each
 * field is filled from the key in its @SerializedName rather than from the Java field name.
 * Amounts, dates and the overdue day count stay as the raw strings the JSON carried, so callers
 * parse or format them. Only is_company is numeric.
 */
package com.calbebex.sales.model.outstanding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Outstanding {

    @Expose
    @SerializedName("bill_amount")
    private String bill_amount;

    @Expose
    @SerializedName("bill_date")
    private String bill_date;

    @Expose
    @SerializedName("bill_no")
    private String bill_no;

    @Expose
    @SerializedName("company_name")
    private String company_name;

    @Expose
    @SerializedName("total")
    private String total;

    @Expose
    @SerializedName("due_date")
    private String dueDate;

    @Expose
    @SerializedName("overdue_days")
    private String overdueDays;

    @Expose
    @SerializedName("pending_amount")
    private String pendingAmount;

    /**
     * This field is a primitive int, so a missing is_company key leaves it at 0 rather than null.
     * Callers cannot tell an absent value from an explicit zero.
     */
    @Expose
    @SerializedName("is_company")
    private int isCompany;

    public String getBillAmount() {
        return bill_amount;
    }

    public String getBillDate() {
        return bill_date;
    }

    public String getBillNo() {
        return bill_no;
    }

    public String getCompanyName() {
        return company_name;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getIsCompany() {
        return isCompany;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public String getTotal() {
        return total;
    }

    public void setBillAmount(String bill_amount) {
        this.bill_amount = bill_amount;
    }

    public void setBillDate(String bill_date) {
        this.bill_date = bill_date;
    }

    public void setBillNo(String bill_no) {
        this.bill_no = bill_no;
    }

    public void setCompanyName(String company_name) {
        this.company_name = company_name;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setIsCompany(int isCompany) {
        this.isCompany = isCompany;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
