/*
 * Binds the company information layout, which includes a toolbar layout, to the view fields of
 * ListItemBinding. The constructor maps 13 slots, hands the toolbar's child binding to the
 * superclass, registers it as contained and keeps the RelativeLayout root privately. Rebind state
 * is split between this binding's dirtyFlags and the toolbar binding. Invalidation, pending checks
 * and execution each handle the local flag first and then pass through to the toolbar.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class CompanyInfoBindingImpl extends ListItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(13);
    private static final SparseIntArray VIEW_IDS;

    static {
        // Declares that the root in slot 0 includes the toolbar layout, whose binding fills slot
        // 1; the mapped IDs then use slots 2 to 12.
        INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.company_logo, 2);
        VIEW_IDS.put(R.id.company_name, 3);
        VIEW_IDS.put(R.id.company_address, 4);
        VIEW_IDS.put(R.id.company_top_line_view, 5);
        VIEW_IDS.put(R.id.company_phone_linear_layout, 6);
        VIEW_IDS.put(R.id.company_phone_label, 7);
        VIEW_IDS.put(R.id.company_phone, 8);
        VIEW_IDS.put(R.id.company_bottom_line_view, 9);
        VIEW_IDS.put(R.id.company_email, 10);
        VIEW_IDS.put(R.id.company_website, 11);
        VIEW_IDS.put(R.id.company_powered_by, 12);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public CompanyInfoBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, INCLUDES, VIEW_IDS));
    }

    private CompanyInfoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the observed local-field count; invalidateAll uses the next bit up, 2.
        super(bindingComponent, view, 1
                , (TextView) bindings[4]
                , (View) bindings[9]
                , (TextView) bindings[10]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[6]
                , (AppCompatTextView) bindings[12]
                , (View) bindings[5]
                , (TextView) bindings[11]
                , (ToolbarBinding) bindings[1]
        );
        // Registers the toolbar binding as contained, so its rebind requests are routed through
        // this binding.
        setContainedBinding(toolbarBinding);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The toolbar binding runs its own pending bindings after the local flag is cleared.
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // A pending change inside the toolbar also counts, even when the local flags are clear.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }

        // Invalidates the toolbar too, so one scheduled rebind refreshes both bindings.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

}
