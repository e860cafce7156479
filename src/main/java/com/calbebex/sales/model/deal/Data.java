/*
 * Groups related records of one deal payload as Gson decodes them: one account, its
 * account-to-user link, one order and a list of activities, each under its own JSON key. Each
 * nested object is null when its key is absent, and nothing here links them beyond holding them in
 * one object.
 */
package com.calbebex.sales.model.deal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.account.AccountToUser;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.order.Order;

import java.util.ArrayList;

public class Data {

    @Expose
    @SerializedName("account")
    private Account account;
    @Expose
    @SerializedName("account_to_user")
    private AccountToUser accountToUser;
    /**
     * The only collection in this group; it has no initializer, so check for null before
     * iterating.
     */
    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity;
    @Expose
    @SerializedName("order")
    private Order order;

    public Account getAccount() {
        return account;
    }

    public AccountToUser getAccountToUser() {
        return accountToUser;
    }

    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public Order getOrder() {
        return order;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setAccountToUser(AccountToUser accountToUser) {
        this.accountToUser = accountToUser;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
