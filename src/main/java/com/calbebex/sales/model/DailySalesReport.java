/*
 * Carries one daily sales summary decoded by Gson from a JSON object. Each field is tied to its
 * snake_case key by @SerializedName and marked with @Expose for Gson setups that only handle
 * exposed fields. The class does no arithmetic or checking; its getters and setters just read and
 * write the fields. Money, duration and distance values arrive as strings, so anyone who sums or
 * compares them must parse them first and decide how to treat text that is not a number.
 */
package com.calbebex.sales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailySalesReport {

    /**
     * Boxed, so it stays null when the key is missing rather than becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the raw string the server sends; no unit or format is enforced here, so display code
     * must show it as given or parse it itself.
     */
    @SerializedName("total_duration_in_field")
    @Expose
    private String totalDurationInField;
    @SerializedName("total_duration_of_visit")
    @Expose
    private String totalDurationOfVisit;
    /**
     * The three visit and customer counts are primitive ints, so a missing key leaves them at 0
     * and an absent count cannot be told apart from a real zero. The Integer fields id and the two
     * activity totals do not have this problem.
     */
    @SerializedName("no_of_visit")
    @Expose
    private int noOfVisit;
    @SerializedName("no_of_visits_with_order")
    @Expose
    private int noOfVisitsWithOrder;
    @SerializedName("no_of_customer_generated")
    @Expose
    private int noOfCustomerGenerated;
    /**
     * The order, payment and expense amounts are strings, so a combined figure must be computed by
     * parsing. For example, "150.50" plus "49.50" gives 200.0, while string concatenation would
     * give "150.5049.50".
     */
    @SerializedName("total_order_amount")
    @Expose
    private String totalOrderAmount;
    @SerializedName("total_primary_order_amount")
    @Expose
    private String totalPrimaryOrderAmount;
    @SerializedName("total_secondary_order_amount")
    @Expose
    private String totalSecondaryOrderAmount;
    @SerializedName("payment_confirmed_amount")
    @Expose
    private String paymentConfirmedAmount;
    @SerializedName("expense_claim_amount")
    @Expose
    private String expenseClaimAmount;
    @SerializedName("total_distance_travelled")
    @Expose
    private String totalDistanceTravelled;
    /**
     * Boxed like id, so null means the reply had no activity total; unboxing it into an int
     * without a check throws a NullPointerException.
     */
    @SerializedName("total_activity_generated")
    @Expose
    private Integer totalActivityGenerated;
    @SerializedName("total_activity_done")
    @Expose
    private Integer totalActivityDone;

    public String getExpenseClaimAmount() {
        return expenseClaimAmount;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNoOfCustomerGenerated() {
        return noOfCustomerGenerated;
    }

    public int getNoOfVisit() {
        return noOfVisit;
    }

    public int getNoOfVisitsWithOrder() {
        return noOfVisitsWithOrder;
    }

    public String getPaymentConfirmedAmount() {
        return paymentConfirmedAmount;
    }

    public Integer getTotalActivityDone() {
        return totalActivityDone;
    }

    public Integer getTotalActivityGenerated() {
        return totalActivityGenerated;
    }

    public String getTotalDistanceTravelled() {
        return totalDistanceTravelled;
    }

    public String getTotalDurationInField() {
        return totalDurationInField;
    }

    public String getTotalDurationOfVisit() {
        return totalDurationOfVisit;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public String getTotalPrimaryOrderAmount() {
        return totalPrimaryOrderAmount;
    }

    public String getTotalSecondaryOrderAmount() {
        return totalSecondaryOrderAmount;
    }

    public void setExpenseClaimAmount(String expenseClaimAmount) {
        this.expenseClaimAmount = expenseClaimAmount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoOfCustomerGenerated(int noOfCustomerGenerated) {
        this.noOfCustomerGenerated = noOfCustomerGenerated;
    }

    public void setNoOfVisit(int noOfVisit) {
        this.noOfVisit = noOfVisit;
    }

    public void setNoOfVisitsWithOrder(int noOfVisitsWithOrder) {
        this.noOfVisitsWithOrder = noOfVisitsWithOrder;
    }

    public void setPaymentConfirmedAmount(String paymentConfirmedAmount) {
        this.paymentConfirmedAmount = paymentConfirmedAmount;
    }

    public void setTotalActivityDone(Integer totalActivityDone) {
        this.totalActivityDone = totalActivityDone;
    }

    public void setTotalActivityGenerated(Integer totalActivityGenerated) {
        this.totalActivityGenerated = totalActivityGenerated;
    }

    public void setTotalDistanceTravelled(String totalDistanceTravelled) {
        this.totalDistanceTravelled = totalDistanceTravelled;
    }

    public void setTotalDurationInField(String totalDurationInField) {
        this.totalDurationInField = totalDurationInField;
    }

    public void setTotalDurationOfVisit(String totalDurationOfVisit) {
        this.totalDurationOfVisit = totalDurationOfVisit;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public void setTotalPrimaryOrderAmount(String totalPrimaryOrderAmount) {
        this.totalPrimaryOrderAmount = totalPrimaryOrderAmount;
    }

    public void setTotalSecondaryOrderAmount(String totalSecondaryOrderAmount) {
        this.totalSecondaryOrderAmount = totalSecondaryOrderAmount;
    }
}
