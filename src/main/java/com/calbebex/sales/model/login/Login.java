/*
 * Read-only result of the login and refresh-token calls as parsed by Gson. It has no setters, so
 * callers only read the tokens, profile, software list and version fields, or error and
 * error_description on error bodies.
 */
package com.calbebex.sales.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the login and refresh-token calls; on 401/403/406 the error body has the same shape
 * (error, error_description).
 */
public class Login {

    @Expose
    @SerializedName("token_type")
    private String tokenType;
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * Null when the body has no profile key.
     */
    @Expose
    @SerializedName("profile")
    private Profile profile;
    /**
     * Starts empty, so a body without a software key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("software")
    private ArrayList<String> software = new ArrayList<>();
    @Expose
    @SerializedName("file_tenant")
    private String fileTenant;
    /**
     * Primitive int, so a missing app_version reads as 0.
     */
    @Expose
    @SerializedName("app_version")
    private int appVersion;
    @Expose
    @SerializedName("version_description")
    private String versionDescription;
    /**
     * A body without these keys leaves error and error_description null.
     */
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("error_description")
    private String errorDescription;

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Profile getProfile() {
        return profile;
    }

    public ArrayList<String> getSoftware() {
        return software;
    }

    public String getFileTenant() {
        return fileTenant;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
