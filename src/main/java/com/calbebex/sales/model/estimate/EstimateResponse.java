/*
 * Gson target for a response that delivers estimates, their line items, attribute values and
 * activities as separate flat lists, plus the minId and minUtp strings. All four lists start
 * empty, so a response that omits one of those keys yields an empty list rather than null.
 */
package com.calbebex.sales.model.estimate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;
import java.util.List;

public class EstimateResponse {

    @SerializedName("estimate")
    @Expose
    private List<Estimate> estimate = new ArrayList<Estimate>();
    /**
     * Line items for all estimates arrive here in one list rather than nested inside each
     * Estimate; each item carries its estimateId.
     */
    @SerializedName("estimate_product")
    @Expose
    private List<EstimateProduct> estimateProduct = new ArrayList<EstimateProduct>();
    /**
     * minId and minUtp stay as the strings that were sent; this class neither parses nor compares
     * them.
     */
    @SerializedName("min_id")
    @Expose
    private String minId;
    @SerializedName("min_utp")
    @Expose
    private String minUtp;
    @Expose
    @SerializedName("attribute_value")
    private List<AttributeValue> attributeValue = new ArrayList<AttributeValue>();
    @Expose
    @SerializedName("activity")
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
