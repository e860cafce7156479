/*
 * Plain holder pairing an activity detail's id and mobile id with its name and type; it has no
 * JSON or database mapping of its own.
 */
package com.calbebex.sales.model.activity;

public class ActivityReferenceData {

    /**
     * Both ids are primitive ints, so an id that was never set reads as 0 rather than null.
     */
    private int activityDetailId;
    private int activityMobileId;

    public void setActivityDetailName(String activityDetailName) {
        this.activityDetailName = activityDetailName;
    }

    private String activityDetailName;

    public void setActivityDetailType(String activityDetailType) {
        this.activityDetailType = activityDetailType;
    }

    private String activityDetailType;

    public int getActivityDetailId() {
        return activityDetailId;
    }

    public int getActivityMobileId() {
        return activityMobileId;
    }

    public String getActivityDetailName() {
        return activityDetailName;
    }

    public String getActivityDetailType() {
        return activityDetailType;
    }

    public void setActivityDetailId(int id) {
        this.activityDetailId = id;
    }

    public void setActivityMobileId(int id) {
        this.activityMobileId = id;
    }


}
