/*
 * Holds four strings that Gson reads from a JSON reply under the keys result, heading, description
 * and link, with getters and setters and no logic of its own. Any key the reply leaves out stays
 * null, so code that shows the heading, description or link must allow for a missing value.
 */
package com.calbebex.sales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForceUpdate {
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("link")
    @Expose
    private String link;

    public String getDescription() {
        return description;
    }

    public String getHeading() {
        return heading;
    }

    public String getLink() {
        return link;
    }

    public String getResult() {
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
