package com.calbebex.sales.model.expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file attached to an expense, as the expense detail lists it.
 */
public class ExpenseAttachment {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("url")
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
