/*
 * Serves as one catch-all reply shape decoded by Gson from JSON, so a single class can carry the
 * status strings plus whichever payload an endpoint fills. That payload can be lists of accounts,
 * activities, orders, undelivered products, templates, leave types or work profiles, a single
 * template, a daily sales report or a user approval value. Only the keys present in a reply are
 * set, and every other field keeps its starting value. The getters return the stored list objects
 * themselves, so a caller that changes a returned list also changes what this response holds.
 */
package com.calbebex.sales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.order.OrderDeliveryProduct;
import com.calbebex.sales.model.order.OrderResponseForId;

import java.util.ArrayList;

public class GeneralResponse {
    /**
     * These are the same four status keys as in the other reply types: plain strings, with no
     * check on their values.
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("success_description")
    @Expose
    private String successDescription;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    /**
     * Has no initializer, unlike most of the other lists, so it is null whenever the reply lacks
     * leave_type and must be null-checked before iterating. workProfileList behaves the same way.
     */
    @SerializedName("leave_type")
    @Expose
    private ArrayList<General> leaveTypeList;
    /**
     * Starts as an empty list. When Gson builds the object through this class's no-argument
     * constructor, a reply without this key still leaves an empty list, and loops over it simply
     * run zero times.
     */
    @SerializedName("undelivered_product")
    @Expose
    private ArrayList<OrderDeliveryProduct> undeliveredProductList = new ArrayList<>();
    /**
     * The plural templates key fills this list, and the singular template key fills a separate
     * single object, so one reply can carry either or both.
     */
    @SerializedName("templates")
    @Expose
    private ArrayList<General> templateList = new ArrayList<>();
    @SerializedName("template")
    @Expose
    private Template template;
    @SerializedName("user_approval")
    @Expose
    private String userApproval;
    @SerializedName("work_profile")
    @Expose
    private ArrayList<General> workProfileList;
    @SerializedName("daily_sales_report")
    @Expose
    private DailySalesReport dailySalesReport;
    @SerializedName("account")
    @Expose
    private ArrayList<Account> accountList = new ArrayList<>();
    /**
     * Filled from the key order, not from a key named after distributors. Renaming the field
     * changes nothing for decoding, but changing the annotation would stop it being filled.
     */
    @SerializedName("order")
    @Expose
    private ArrayList<OrderResponseForId> distributorOrderList = new ArrayList<>();
    @SerializedName("activity")
    @Expose
    private ArrayList<Activity> activityList = new ArrayList<>();

    public ArrayList<Account> getAccountList() {
        return accountList;
    }

    public ArrayList<Activity> getActivityList() {
        return activityList;
    }

    public DailySalesReport getDailySalesReport() {
        return dailySalesReport;
    }

    public ArrayList<OrderResponseForId> getDistributorOrderList() {
        return distributorOrderList;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public ArrayList<General> getLeaveTypeList() {
        return leaveTypeList;
    }

    public String getSuccess() {
        return success;
    }

    public String getSuccessDescription() {
        return successDescription;
    }

    public Template getTemplate() {
        return template;
    }

    public ArrayList<General> getTemplateList() {
        return templateList;
    }

    public ArrayList<OrderDeliveryProduct> getUndeliveredProductList() {
        return undeliveredProductList;
    }

    public String getUserApproval() {
        return userApproval;
    }

    public ArrayList<General> getWorkProfileList() {
        return workProfileList;
    }

    public void setAccountList(ArrayList<Account> accountList) {
        this.accountList = accountList;
    }

    public void setActivityList(ArrayList<Activity> activityList) {
        this.activityList = activityList;
    }

    public void setDailySalesReport(DailySalesReport dailySalesReport) {
        this.dailySalesReport = dailySalesReport;
    }

    public void setDistributorOrderList(ArrayList<OrderResponseForId> distributorOrderList) {
        this.distributorOrderList = distributorOrderList;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setLeaveTypeList(ArrayList<General> leaveTypeList) {
        this.leaveTypeList = leaveTypeList;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setSuccessDescription(String successDescription) {
        this.successDescription = successDescription;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public void setTemplateList(ArrayList<General> templateList) {
        this.templateList = templateList;
    }

    public void setUndeliveredProductList(ArrayList<OrderDeliveryProduct> undeliveredProductList) {
        this.undeliveredProductList = undeliveredProductList;
    }

    public void setUserApproval(String userApproval) {
        this.userApproval = userApproval;
    }

    public void setWorkProfileList(ArrayList<General> workProfileList) {
        this.workProfileList = workProfileList;
    }
}
