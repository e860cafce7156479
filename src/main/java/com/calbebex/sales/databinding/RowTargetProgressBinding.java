/*
 * Binds a target row: a CircularProgressBar with main-title, total-target, total-achieved and
 * achieved text views inside a FrameLayout root. mapBindings fills six slots from VIEW_ID_MAP. The
 * private constructor casts slots 1 to 5 into the ProgressCircleBinding superclass and keeps slot
 * 0 here. invalidateAll runs last in construction, setting the dirty flag and requesting a rebind;
 * executeBindings then clears the flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.CircularProgressBar;

import in.calbebex.sales.R;

public class RowTargetProgressBinding extends ProgressCircleBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    /**
     * Root view from slot 0. It is kept here because the superclass does not receive it.
     */
    private final FrameLayout rootLayout;
    /**
     * Starts at -1, so the binding counts as pending until the first executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP
                .put(R.id.row_target_progress_bar, 1);
        VIEW_ID_MAP
                .put(R.id.row_target_main_title_view, 2);
        VIEW_ID_MAP.put(R.id.row_target_total_target, 3);
        VIEW_ID_MAP.put(R.id.row_target_total_achieved,
                4);
        VIEW_ID_MAP.put(R.id.row_target_achieved, 5);
    }


    public RowTargetProgressBinding(androidx.databinding.DataBindingComponent
                                            bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_ID_MAP));
    }

    private RowTargetProgressBinding(androidx.databinding.DataBindingComponent
                                             bindingComponent,
                                     View root,
                                     Object[] bindings) {

        // Arguments go in superclass order, not slot order: achieved 5, title 2, progress bar 1,
        // total achieved 4, total target 3. The four AppCompatTextView slots share a type, so a
        // swap would compile but bind the wrong text.
        super(bindingComponent, root, 0,
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[2],
                (CircularProgressBar) bindings[1],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3]);

        rootLayout = (FrameLayout) bindings[0];
        // Clears the mapping tag on the root FrameLayout.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


}
