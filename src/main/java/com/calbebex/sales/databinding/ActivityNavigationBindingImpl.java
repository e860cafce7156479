/*
 * Wraps a drawer layout whose root (slot 0) holds the included app bar binding (slot 1) and a
 * navigation view (slot 2). The drawer's own dirty flag is kept in step with that one child. The
 * constructor maps the views, registers the child and calls invalidateAll, which dirties both and
 * asks for a rebind. executeBindings clears the flag and runs the child, and hasPendingBindings is
 * true while either level has work left.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import in.calbebex.sales.R;

public class ActivityNavigationBindingImpl extends NavigationDrawerBinding  {


    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Included layouts and the binding index of each view with an id
    static {
        // Sized 3 to match the slot count given to mapBindings; the first argument 0 places the
        // include inside the root view.
        sIncludes = new IncludedLayouts(3);
        String[] layouts = new String[]{"app_bar_navigation"};
        int[] indexes = new int[]{1};
        int[] layoutIds = new int[]{R.layout.app_bar_navigation};
        sIncludes.setIncludes(0, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
    }

    private long mDirtyFlags;

    public ActivityNavigationBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ListContainerBinding) bindings[1],
                (DrawerLayout) bindings[0],
                (NavigationView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.setContainedBinding(this.appBar);
        this.drawerLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared inside the lock before the child runs, so an invalidation that arrives
            // during the child's work sets the flag again and is not lost.
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.appBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 equals 1 << 1, one bit above the single local field passed to super; this replaces
            // the -1 set in the constructor.
            this.mDirtyFlags = 2L;
        }

        this.appBar.invalidateAll();
        this.requestRebind();
    }

}
