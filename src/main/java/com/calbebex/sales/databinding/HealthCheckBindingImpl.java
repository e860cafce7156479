/*
 * Finds the app health layout's views, including an included toolbar layout, and hands them to
 * AppHealthBinding. mapBindings fills eight slots: 0 is the root, 1 is the toolbar binding, and 2
 * to 7 are check views found by id. The toolbar binding is registered as a contained child, and
 * executeBindings, hasPendingBindings and invalidateAll each act on it after handling this
 * binding's own flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class HealthCheckBindingImpl extends AppHealthBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray viewIdMap;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        // Inside the slot-0 root, the include tagged "toolbar" is inflated from R.layout.toolbar
        // and its binding goes into slot 1.
        INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.app_health_gps_checking, 2);
        viewIdMap.put(R.id.app_health_gps_checking_value, 3);
        viewIdMap.put(R.id.app_health_internet_checking, 4);
        viewIdMap.put(R.id.app_health_internet_checking_value, 5);
        viewIdMap.put(R.id.app_health_google_play_services, 6);
        viewIdMap.put(R.id.app_health_google_play_services_checking_value, 7);
    }

    private final LinearLayout rootLayout;
    // pending rebind flags; all set until the first executeBindings
    private long dirtyFlags = -1;

    public HealthCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, viewIdMap));
    }

    private HealthCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots reach the superclass in pairs of check view and value: Play services (6, 7),
        // GPS (2, 3) and internet (4, 5), followed by the toolbar binding. localFieldCount is 1,
        // for that single included binding.
        super(bindingComponent, root, 1, (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (ToolbarBinding) bindings[1]);
        this.setContainedBinding(this.toolbarInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is 1 << 1, the bit just past the one local field. The toolbar is invalidated
            // before requestRebind so that the scheduled pass finds it dirty too.
            dirtyFlags = 2;
        }
        this.toolbarInclude.invalidateAll();
        this.requestRebind();
    }
}
