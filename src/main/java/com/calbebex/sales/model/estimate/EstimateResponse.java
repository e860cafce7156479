package com.calbebex.sales.model.estimate;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds estimates, product lines, attribute values and activities as separate flat lists, plus
 * minId and minUtp as text.
 */
public class EstimateResponse {

    /**
     * These lists start empty, so a response lacking one of them can still be iterated. A setter
     * given null replaces the empty list, so callers must then check for null.
     */
    @c_2("estimate")
    @a_2
    private List<Estimate> estimate = new ArrayList<Estimate>();
    @c_2("estimate_product")
    @a_2
    private List<EstimateProduct> estimateProduct = new ArrayList<EstimateProduct>();
    @c_2("min_id")
    @a_2
    private String minId;
    @c_2("min_utp")
    @a_2
    private String minUtp;
    @a_2
    @c_2("attribute_value")
    private List<AttributeValue> attributeValue = new ArrayList<AttributeValue>();
    @a_2
    @c_2("activity")
    private List<Activity> activity = new ArrayList<Activity>();

    /**
     * @return The estimate
     */
    public List<Estimate> getEstimate() {
        return estimate;
    }

    /**
     * @param estimate The estimate
     */
    public void setEstimate(List<Estimate> estimate) {
        this.estimate = estimate;
    }

    /**
     * @return The estimateProduct
     */
    public List<EstimateProduct> getEstimateProduct() {
        return estimateProduct;
    }

    /**
     * @param estimateProduct The estimate_product
     */
    public void setEstimateProduct(List<EstimateProduct> estimateProduct) {
        this.estimateProduct = estimateProduct;
    }

    /**
     * @return The minId
     */
    public String getMinId() {
        return minId;
    }

    /**
     * @param minId The min_id
     */
    public void setMinId(String minId) {
        this.minId = minId;
    }

    /**
     * @return The minUtp
     */
    public String getMinUtp() {
        return minUtp;
    }

    /**
     * @param minUtp The min_utp
     */
    public void setMinUtp(String minUtp) {
        this.minUtp = minUtp;
    }

    public List<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(List<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

	public List<Activity> getActivity() {
		return activity;
	}

	public void setActivity(List<Activity> activity) {
		this.activity = activity;
	}

}
