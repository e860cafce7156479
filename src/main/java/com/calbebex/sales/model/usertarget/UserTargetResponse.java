package com.calbebex.sales.model.usertarget;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import java.util.ArrayList;

/**
 * One period's targets. getUserTargets returns null until the list is set, since the field has no
 * initializer.
 */
public class UserTargetResponse {

    @a_2
    @c_2("period")
    private String period;
    @a_2
    @c_2("data")
    private ArrayList<UserTarget> userTargets;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public ArrayList<UserTarget> getUserTargets() {
        return userTargets;
    }

    public void setUserTargets(ArrayList<UserTarget> userTargets) {
        this.userTargets = userTargets;
    }
}
