/*
 * Holds one bill entry for an account, with its billed, paid and pending amounts, as parsed by
 * Gson from an entry of the pending_bills list. Outstanding keeps similar bill keys as strings,
 * but here the amounts are numeric. bill_date, due_date, itp and utp stay strings.
 */
package com.calbebex.sales.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingBills {

    @Expose
    @SerializedName("account_id")
    private Integer accountId;

    @Expose
    @SerializedName("account_name")
    private String accountName;

    /**
     * billAmount, paidAmount and pendingAmount are primitive doubles, so a missing key reads as
     * 0.0. accountId, id and overdueDays are Integer and read as null, so unboxing them into int
     * without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("bill_amount")
    private double billAmount;

    @Expose
    @SerializedName("bill_date")
    private String billDate;

    @Expose
    @SerializedName("bill_no")
    private String billNo;

    @Expose
    @SerializedName("company_name")
    private String companyName;

    @Expose
    @SerializedName("due_date")
    private String dueDate;

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * overdueDays is an Integer here but a String in Outstanding, so values from the two models
     * need converting before they can be compared.
     */
    @Expose
    @SerializedName("overdue_days")
    private Integer overdueDays;

    @Expose
    @SerializedName("paid_amount")
    private double paidAmount;

    /**
     * pendingAmount is read from its own key, not computed as billAmount minus paidAmount. The
     * three values agree only as far as the JSON makes them agree.
     */
    @Expose
    @SerializedName("pending_amount")
    private double pendingAmount;

    @Expose
    @SerializedName("itp")
    private String itp;

    @Expose
    @SerializedName("utp")
    private String utp;

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Integer getId() {
        return id;
    }

    public String getItp() { return itp; }

    public Integer getOverdueDays() {
        return overdueDays;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getPendingAmount() {
        return pendingAmount;
    }

    public String getUtp() { return utp; }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItp(String itp) { this.itp = itp; }

    public void setOverdueDays(Integer overdueDays) {
        this.overdueDays = overdueDays;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setUtp(String utp) { this.utp = utp; }
}
