package com.calbebex.sales.model.activity;

/**
 * A module an activity can belong to: its table name as key and its label as value.
 */
public class ActivityModuleKeyValue {

    private String key;
    private String value;

    public ActivityModuleKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
