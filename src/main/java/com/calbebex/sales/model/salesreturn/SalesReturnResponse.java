package com.calbebex.sales.model.salesreturn;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a batch of sales returns, their products, activities and attribute values as separate
 * lists. Every list starts empty, so each getter returns an empty list rather than null unless a
 * setter stores null. minId and minUtp are kept as strings.
 */
public class SalesReturnResponse {

    @a_2
    @c_2("activity")
    private ArrayList<Activity> activity  = new ArrayList<>();
    @a_2
    @c_2("attribute_value")
    private List<AttributeValue> attributeValue = new ArrayList<>();
    @a_2
    @c_2("min_id")
    private String minId;
    @a_2
    @c_2("min_utp")
    private String minUtp;
    @a_2
    @c_2("sales_return_product")
    private List<SalesReturnProduct> salesReturnProduct = new ArrayList<>();
    @a_2
    @c_2("sales_return")
    private List<SalesReturn> salesReturns = new ArrayList<>();

    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public List<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public String getMinId() {
        return minId;
    }

    public String getMinUtp() {
        return minUtp;
    }

    public List<SalesReturnProduct> getSalesReturnProduct() {
        return salesReturnProduct;
    }

    public List<SalesReturn> getSalesReturns() {
        return salesReturns;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setAttributeValue(List<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public void setSalesReturnProduct(List<SalesReturnProduct> salesReturnProduct) {
        this.salesReturnProduct = salesReturnProduct;
    }

    public void setSalesReturns(List<SalesReturn> salesReturns) {
        this.salesReturns = salesReturns;
    }
}
