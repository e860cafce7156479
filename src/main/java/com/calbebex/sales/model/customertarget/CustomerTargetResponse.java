package com.calbebex.sales.model.customertarget;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import java.util.ArrayList;

/**
 * Both fields are null until set. This period is held apart from the period on each CustomerTarget
 * in the list.
 */
public class CustomerTargetResponse {

    @a_2
    @c_2("data")
    private ArrayList<CustomerTarget> customerTargets;
    @a_2
    @c_2("period")
    private String period;

    public ArrayList<CustomerTarget> getCustomerTargets() {
        return customerTargets;
    }

    public String getPeriod() {
        return period;
    }

    public void setCustomerTargets(ArrayList<CustomerTarget> customerTargets) {
        this.customerTargets = customerTargets;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
