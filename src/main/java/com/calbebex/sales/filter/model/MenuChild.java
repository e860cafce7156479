/*
 * Holds one filter menu entry, its id, name and leftId, all set once through the constructor and
 * read back through getters; Gson maps them to id, name and left_id.
 */
package com.calbebex.sales.filter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuChild {
    @Expose
    @SerializedName("left_id")
    private Integer leftId;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    public MenuChild(Integer leftId, Integer id, String name) {
        this.leftId = leftId;
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getLeftId() {
        return this.leftId;
    }

    public String getName() {
        return this.name;
    }
}
