/*
 * Wraps a server reply about expenses. It holds error and success strings with their descriptions,
 * a single expense, a list of expenses or the list of expense types, and the min_utp and min_id
 * values. Gson fills it from the JSON keys shown; nothing here checks which payload is present, so
 * callers must test for null.
 */
package com.calbebex.sales.model.expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpenseResponse {
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("error_description")
    private String errorDescription;
    /**
     * Null when expense_all is absent, unlike the expense type list below, which starts empty.
     */
    @Expose
    @SerializedName("expense_all")
    private ArrayList<Expense> expenseList;
    @Expose
    @SerializedName("expense")
    private Expense expense;
    @Expose
    @SerializedName("min_utp")
    private String minUtp;
    /**
     * An Integer rather than an int, so a missing min_id reads as null instead of 0.
     */
    @Expose
    @SerializedName("min_id")
    private Integer minId;
    @Expose
    @SerializedName("success")
    private String success;
    @Expose
    @SerializedName("success_description")
    private String successDescription;
    /**
     * Gson runs the implicit no-arg constructor, so this empty list survives an absent key, but an
     * explicit JSON null replaces it with null.
     */
    @Expose
    @SerializedName("expense_type")
    private ArrayList<ExpenseType> expenseTypeArrayList = new ArrayList<>();

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public Expense getExpense() {
        return expense;
    }

    public ArrayList<Expense> getExpenseList() {
        return expenseList;
    }

    public ArrayList<ExpenseType> getExpenseTypeArrayList() {
        return expenseTypeArrayList;
    }

    public Integer getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public String getSuccess() {
        return success;
    }

    public String getSuccessDescription() {
        return successDescription;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setExpense(Expense expense) {
        this.expense = expense;
    }

    public void setExpenseList(ArrayList<Expense> expenseList) {
        this.expenseList = expenseList;
    }

    public void setExpenseTypeArrayList(ArrayList<ExpenseType> expenseTypeArrayList) {
        this.expenseTypeArrayList = expenseTypeArrayList;
    }

    public void setMinId(Integer minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setSuccessDescription(String successDescription) {
        this.successDescription = successDescription;
    }
}
