/*
 * Binds a CoordinatorLayout screen onto ViewPagerTabsBinding's fields. The screen has a linear
 * header showing the visiting customer's name, a tab layout, a view pager and a floating action
 * button. Views are found in one pass by id and cast into the parent's parameter order. Since
 * there are no variables, the binding tracks only whether a rebind is pending.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class MainAccountBinding extends ViewPagerTabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids in slots 1 to 5, with the root in slot 0, make the 6 slots requested below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_account_linear_layout, 1);
        sViewsWithIds.put(R.id.main_account_visiting_customer_name, 2);
        sViewsWithIds.put(R.id.main_account_tab_layout, 3);
        sViewsWithIds.put(R.id.main_account_viewpager, 4);
        sViewsWithIds.put(R.id.main_account_fab, 5);
    }
    /**
     * -1L reports a pending bind from creation. The constructor's invalidateAll reduces it to 0x1,
     * and executeBindings reduces it to 0.
     */
    private long dirtyFlags = -1L;

    public MainAccountBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainAccountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The fab from slot 5 comes first and the CoordinatorLayout from slot 0 comes third,
        // following the parent's parameters.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind was requested and has not yet run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
