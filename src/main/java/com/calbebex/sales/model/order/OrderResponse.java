/*
 * Gson target for an order sync response: status and description strings, the min_id and min_utp
 * values, and six lists covering orders, order products, deliveries, delivery products, attribute
 * values and activities. The getters return the held list itself, so changes a caller makes
 * through a getter alter this response.
 */
package com.calbebex.sales.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

public class OrderResponse{


    /**
     * success and error are held as strings rather than booleans, so Gson reads a JSON boolean or
     * number here as its text.
     */
    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("success_description")
    private String successDescription;

    @Expose
    @SerializedName("error_description")
    private String errorDescription;

    /**
     * min_id and min_utp are kept as strings exactly as received; nothing here parses them.
     */
    @Expose
    @SerializedName("min_id")
    private String minId;

    @Expose
    @SerializedName("min_utp")
    private String minUtp;

    /**
     * The JSON key is ordertab, not order. The initializer means a key absent from the JSON leaves
     * an empty list rather than null, since Gson runs the no-argument constructor; an explicit
     * JSON null or a setter call with null still replaces it.
     */
    @Expose
    @SerializedName("ordertab")
    private List<Order> order = new ArrayList<>();

    /**
     * Each element is an OrderProduct mapped by that class's own Gson names.
     */
    @Expose
    @SerializedName("order_product")
    private List<OrderProduct> orderProduct = new ArrayList<>();

    @Expose
    @SerializedName("order_delivery")
    private List<OrderDelivery> orderDelivery = new ArrayList<>();

    @Expose
    @SerializedName("order_delivery_product")
    private List<OrderDeliveryProduct> orderDeliveryProduct= new ArrayList<>();

    @Expose
    @SerializedName("attribute_value")
    private List<AttributeValue> attributeValue=new ArrayList<>();

    @Expose
    @SerializedName("activity")
    private List<Activity> activity=new ArrayList<>();

    public List<Activity> getActivity() {
        return activity;
    }

    public List<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public List<Order> getOrder() {
        return order;
    }

    public List<OrderDelivery> getOrderDelivery() {
        return orderDelivery;
    }

    public List<OrderDeliveryProduct> getOrderDeliveryProduct() {
        return orderDeliveryProduct;
    }

    public List<OrderProduct> getOrderProduct() {
        return orderProduct;
    }

    public String getSuccess() {
        return success;
    }

    public String getSuccessDescription() {
        return successDescription;
    }

    /**
     * Setters replace the list reference outright and accept null, which drops the empty-list
     * default.
     */
    public void setActivity(List<Activity> activity) {
        this.activity = activity;
    }

    public void setAttributeValue(List<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public void setOrder(List<Order> order) {
        this.order = order;
    }

    public void setOrderDelivery(List<OrderDelivery> orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public void setOrderDeliveryProduct(List<OrderDeliveryProduct> orderDeliveryProduct) {
        this.orderDeliveryProduct = orderDeliveryProduct;
    }

    public void setOrderProduct(List<OrderProduct> orderProduct) {
        this.orderProduct = orderProduct;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setSuccessDescription(String successDescription) {
        this.successDescription = successDescription;
    }
}
