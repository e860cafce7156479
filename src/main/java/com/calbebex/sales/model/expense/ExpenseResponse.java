package com.calbebex.sales.model.expense;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import java.util.ArrayList;

/**
 * Error and success fields are plain Strings, so callers test their content rather than a boolean.
 */
public class ExpenseResponse {
    @a_2
    @c_2("error")
    private String error;
    @a_2
    @c_2("error_description")
    private String errorDescription;
    /**
     * The expense list and single expense start null, so read whichever one the call filled and
     * null-check it.
     */
    @a_2
    @c_2("expense_all")
    private ArrayList<Expense> expenseList;
    @a_2
    @c_2("expense")
    private Expense expense;
    @a_2
    @c_2("min_utp")
    private String minUtp;
    /**
     * minId is boxed, so null (never set) stays distinct from 0.
     */
    @a_2
    @c_2("min_id")
    private Integer minId;
    @a_2
    @c_2("success")
    private String success;
    @a_2
    @c_2("success_description")
    private String successDescription;
    /**
     * Starts as an empty list, so reading it is null-safe until setExpenseTypeArrayList is given
     * null.
     */
    @a_2
    @c_2("expense_type")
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
