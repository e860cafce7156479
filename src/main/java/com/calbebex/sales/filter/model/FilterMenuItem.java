/*
 * Gson model for one filter menu entry: an id, a name and a type, a count that setCount can
 * change, and a list of child items.
 */
package com.calbebex.sales.filter.model;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterMenuItem {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("right_menu_list")
    private ArrayList<MenuChild> rightMenuList = new ArrayList<>();

    /**
     * count is an Integer unboxed into an int field, so passing null throws a
     * NullPointerException. rightMenuList replaces the default empty list, so a null argument
     * leaves it null.
     */
    public FilterMenuItem(Integer id, String name, String type, ArrayList<MenuChild> rightMenuList, Integer count) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.rightMenuList = rightMenuList;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<MenuChild> getRightMenuList() {
        return rightMenuList;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
