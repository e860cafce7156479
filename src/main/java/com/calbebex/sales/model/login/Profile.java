/*
 * Holds the logged-in user's profile as parsed by Gson from the Expose and SerializedName fields;
 * callers read it through getters.
 */
package com.calbebex.sales.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user's profile, from the login answer and the profile table of a sync; kept as
 * JSON in SessionPrefs.
 */
public class Profile {

    /**
     * The boxed Integer ids stay null when their key is missing, so callers must check before
     * unboxing.
     */
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("global_user_id")
    private Integer globalUserId;
    @Expose
    @SerializedName("profile_id")
    private Integer profileId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("profile_pic")
    private String profilePic;
    @Expose
    @SerializedName("app_child")
    private String appChild;
    /**
     * assign_brand, product_category and price_group arrive as plain strings; this class does not
     * split or parse them.
     */
    @Expose
    @SerializedName("assign_brand")
    private String assignBrand;
    @Expose
    @SerializedName("product_category")
    private String productCategory;
    @Expose
    @SerializedName("price_group")
    private String priceGroup;

    public Integer getUserId() {
        return userId;
    }

    public Integer getGlobalUserId() {
        return globalUserId;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getAppChild() {
        return appChild;
    }

    /**
     * The only setter, so app_child is the one field a caller can replace after parsing; any later
     * serialisation of this object carries the new value.
     */
    public void setAppChild(String appChild) {
        this.appChild = appChild;
    }

    public String getAssignBrand() {
        return assignBrand;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getPriceGroup() {
        return priceGroup;
    }
}
