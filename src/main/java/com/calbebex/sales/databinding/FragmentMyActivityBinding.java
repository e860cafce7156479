/*
 * Looks up the screen's views once at construction and holds them. It has no bound variables, so
 * later work only keeps its own dirty flag and the dirty flag of one included layout in step. The
 * public constructor has mapBindings fill a seven-slot array, and the private one casts those
 * slots into the superclass. The three overrides each forward to the include.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

/**
 * Binds the my-activity list: a swipe-refresh list with an add button, a progress bar, an empty
 * message and the included empty view.
 */
public class FragmentMyActivityBinding extends AbstractSwipeListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The seven slots are laid out as follows: 0 is the root, 1 is the included layout, and 2
        // to 6 are the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside slot 0 and its binding is stored in slot 1, which is where the
        // constructor reads the EmptyViewBinding from.
        sIncludes.setIncludes(0, new String[] {"layout_empty_view"}, new int[] {1},
                new int[] {R.layout.layout_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_activity_add_new_button, 2);
        sViewsWithIds.put(R.id.my_activity_progress_bar, 3);
        sViewsWithIds.put(R.id.my_activity_recycler_view, 4);
        sViewsWithIds.put(R.id.my_activity_swipe_refresh_layout, 5);
        sViewsWithIds.put(R.id.my_activity_empty_text_view, 6);
    }

    /**
     * Starts with every bit set, so the binding reports pending work even before invalidateAll
     * first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mboundView0;

    public FragmentMyActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMyActivityBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (FloatingActionButton) bindings[2]
                , (EmptyViewBinding) bindings[1]
                , (ProgressBar) bindings[3]
                , (RecyclerView) bindings[4]
                , (SwipeRefreshLayout) bindings[5]
                , (AppCompatTextView) bindings[6]
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the include to this binding so that rebind requests coming from it are routed
        // here.
        setContainedBinding(this.loadingInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        loadingInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts too, so this stays true while either binding is
        // dirty.
        if (loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the include runs. An invalidateAll that
            // arrives mid-bind therefore sets them again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(loadingInclude);
    }
}
