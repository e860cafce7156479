package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the app health screen: a label and a status text for GPS, network and Play services.
 */
public abstract class AppHealthBinding extends ViewDataBinding {

    public final TextView playServicesLabel;
    public final TextView playServicesStatus;
    public final TextView gpsLabel;
    public final TextView gpsStatus;
    public final TextView networkLabel;
    public final TextView networkStatus;
    public final ToolbarBinding toolbarInclude;

    protected AppHealthBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView playServicesLabel, TextView playServicesStatus, TextView gpsLabel,
                               TextView gpsStatus, TextView networkLabel, TextView networkStatus,
                               ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playServicesLabel = playServicesLabel;
        this.playServicesStatus = playServicesStatus;
        this.gpsLabel = gpsLabel;
        this.gpsStatus = gpsStatus;
        this.networkLabel = networkLabel;
        this.networkStatus = networkStatus;
        this.toolbarInclude = toolbarInclude;
    }
}
