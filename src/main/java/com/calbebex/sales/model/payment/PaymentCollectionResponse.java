/*
 * Carries payment collections from a Gson-parsed reply. The attribute values and activities arrive
 * beside the collections rather than nested in each one, together with min_id and min_utp strings.
 */
package com.calbebex.sales.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class PaymentCollectionResponse {

    /**
     * All three lists start empty, so a reply missing any of these keys leaves an empty list
     * instead of null. Callers can iterate without a null check unless the JSON sends an explicit
     * null.
     */
    @Expose
    @SerializedName("payment_collection")
    private ArrayList<PaymentCollection> paymentCollectionList = new ArrayList<>();

    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue = new ArrayList<>();

    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity = new ArrayList<>();

    /**
     * min_id is kept as a String although PaymentCollection ids are Integer, so comparing it with
     * an id needs parsing first.
     */
    @Expose
    @SerializedName("min_id")
    private String minId;

    @Expose
    @SerializedName("min_utp")
    private String minUtp;


    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public String getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public ArrayList<PaymentCollection> getPaymentCollectionList() {
        return paymentCollectionList;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public void setPaymentCollectionList(ArrayList<PaymentCollection> paymentCollectionList) {
        this.paymentCollectionList = paymentCollectionList;
    }

}
