/*
 * Holds final references to the views of an app health layout, so callers read each view as a
 * field instead of looking it up. A subclass resolves the views and passes them to the protected
 * constructor, which hands root and field count to ViewDataBinding and then stores each one.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the app health screen: a label and a status text for GPS, network and Play services.
 */
public abstract class AppHealthBinding extends ViewDataBinding {

    public final TextView playServicesLabel;
    public final TextView appHealthGooglePlayServicesCheckingValue;
    public final TextView gpsLabel;
    public final TextView appHealthGpsCheckingValue;
    public final TextView appHealthInternetChecking;
    public final TextView appHealthInternetCheckingValue;
    /**
     * A nested binding for an included toolbar layout, whose own views are reached through it.
     */
    public final ToolbarBinding toolbarInclude;

    /**
     * The six TextView arguments share one type, so swapping two still compiles and ties a field
     * to the wrong view; argument order is the only link between them.
     */
    protected AppHealthBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView playServicesLabel, TextView appHealthGooglePlayServicesCheckingValue, TextView gpsLabel,
                               TextView appHealthGpsCheckingValue, TextView appHealthInternetChecking, TextView appHealthInternetCheckingValue,
                               ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playServicesLabel = playServicesLabel;
        this.appHealthGooglePlayServicesCheckingValue = appHealthGooglePlayServicesCheckingValue;
        this.gpsLabel = gpsLabel;
        this.appHealthGpsCheckingValue = appHealthGpsCheckingValue;
        this.appHealthInternetChecking = appHealthInternetChecking;
        this.appHealthInternetCheckingValue = appHealthInternetCheckingValue;
        this.toolbarInclude = toolbarInclude;
    }
}
