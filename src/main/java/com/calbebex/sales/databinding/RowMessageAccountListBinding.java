/*
 * Binds an account message row: account name, counter, date and message text, plus a profile
 * letter view inside a profile RelativeLayout and a FrameLayout, all under a RelativeLayout root.
 * The public constructor maps the inflated tree into eight slots using VIEW_ID_MAP. The private
 * constructor casts those slots into the DetailRowBinding fields. No expressions are bound, so
 * executeBindings only clears the flag that invalidateAll sets.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class RowMessageAccountListBinding extends DetailRowBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        // Slot 0 is kept for the root RelativeLayout, so ids start at 1. The array size of 8 given
        // to mapBindings is one more than the highest slot, 7.
        VIEW_ID_MAP.put(R.id.row_message_account_list_profile_layout,
                1);
        VIEW_ID_MAP.put(R.id.row_message_account_list_frame_layout,
                2);
        VIEW_ID_MAP
                .put(R.id.row_message_account_list_profile_letter_view,
                        3);
        VIEW_ID_MAP
                .put(R.id.row_message_account_list_counter_text_view,
                        4);
        VIEW_ID_MAP
                .put(R.id.row_message_account_list_account_name,
                        5);
        VIEW_ID_MAP.put(R.id.row_message_account_list_message,
                6);
        VIEW_ID_MAP.put(R.id.row_message_account_list_date,
                7);
    }

    public RowMessageAccountListBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                        View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_ID_MAP));
    }

    private RowMessageAccountListBinding(androidx.databinding.DataBindingComponent
                                                 bindingComponent,
                                         View root,
                                         Object[] bindings) {

        // The casts follow the superclass parameter list: name 5, counter 4, date 7, frame 2,
        // message 6, root 0, profile layout 1, letter 3. The four TextView slots share a type, so
        // swapping two of them would still compile.
        super(bindingComponent, root, 0,
                (TextView) bindings[5], (TextView) bindings[4],
                (TextView) bindings[7],
                (FrameLayout) bindings[2],
                (TextView) bindings[6],
                (RelativeLayout) bindings[0], (RelativeLayout) bindings[1],
                (AppCompatTextView) bindings[3]);

        // Clears the mapping tag on the root layout, which the superclass stores as rowLayout.
        rowLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first frame runs executeBindings.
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
