/*
 * Binds the order-confirmation layout. A static table maps one included toolbar layout and
 * twenty-two view ids to slots of a 24-entry array; mapBindings fills that array from the inflated
 * tree, and the private constructor casts each slot into the AbstractSearchableFormBinding base.
 * No expressions are bound here. invalidateAll, hasPendingBindings and executeBindings each act on
 * a private dirty mask and then forward to the binding held in footerInclude, so work on this
 * layout also reaches that contained binding.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class ConfirmOrderBinding extends AbstractSearchableFormBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsArray;

    private long dirtyFlags = -1L;

    static {
        // The size is 24 because slot 0 is the root, slot 1 the toolbar include and slots 2 to 23
        // the ids below. Adding a view needs a new slot, a larger size here and at the mapBindings
        // call, and a matching cast in the private constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(24);
        // The view in slot 0 contains an include tagged "toolbar"; its binding goes to slot 1 and
        // is inflated from R.layout.toolbar, and the three arrays line up position by position.
        includedLayouts.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        viewIdsArray = new SparseIntArray();
        // Each put ties a view id to a fixed slot. The private constructor reads these exact
        // indices, so renumbering an entry means changing its cast there too.
        viewIdsArray.put(R.id.confirm_order_nested_scrollview, 2);
        viewIdsArray.put(R.id.confirm_order_title, 3);
        viewIdsArray.put(R.id.confirm_order_date_title, 4);
        viewIdsArray.put(R.id.confirm_order_date_text_view, 5);
        viewIdsArray.put(R.id.confirm_order_customer_name_title, 6);
        viewIdsArray.put(R.id.confirm_order_customer_text_view, 7);
        viewIdsArray.put(R.id.confirm_order_order_to_type_title, 8);
        viewIdsArray.put(R.id.confirm_order_radio_group, 9);
        viewIdsArray.put(R.id.confirm_order_direct_rb, 10);
        viewIdsArray.put(R.id.confirm_order_indirect_rb, 11);
        viewIdsArray.put(R.id.confirm_order_parent_customer_name_title, 12);
        viewIdsArray.put(R.id.confirm_order_order_to_spinner, 13);
        viewIdsArray.put(R.id.confirm_order_parent_customer_text_view, 14);
        viewIdsArray.put(R.id.confirm_order_parent_name_error, 15);
        viewIdsArray.put(R.id.confirm_order_attribute_view, 16);
        viewIdsArray.put(R.id.confirm_order_product_list_layout, 17);
        viewIdsArray.put(R.id.confirm_order_product_list, 18);
        viewIdsArray.put(R.id.confirm_order_add_charge_product, 19);
        viewIdsArray.put(R.id.confirm_order_product_tax_view, 20);
        viewIdsArray.put(R.id.confirm_order_final_amount_text_view, 21);
        viewIdsArray.put(R.id.confirm_order_product_empty_view, 22);
        viewIdsArray.put(R.id.confirm_order_continue_button, 23);
    }

    public ConfirmOrderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree under root once and returns the filled slot array. The array
        // is needed both in the super call and afterwards, and Java allows no statement before
        // this(...), so it is built as an argument here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24,
                includedLayouts, viewIdsArray));
    }

    private ConfirmOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 is the local field count, and the invalidate-all bit used below sits just
        // above it. Each cast must match the view type found at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
                , (AppCompatTextView)bindings[19]
                , (LinearLayout)bindings[16]
                , (Button)bindings[23]
                , (TextView)bindings[6]
                , (TextView)bindings[7]
                , (TextView)bindings[5]
                , (TextView)bindings[4]
                , (RadioButton)bindings[10]
                , (TextView)bindings[21]
                , (RadioButton)bindings[11]
                , (NestedScrollView)bindings[2]
                , (SearchableSpinner)bindings[13]
                , (TextView)bindings[8]
                , (TextView)bindings[12]
                , (TextView)bindings[14]
                , (AppCompatTextView)bindings[15]
                , (LinearLayout)bindings[0]
                , (LinearLayout)bindings[22]
                , (RecyclerView)bindings[18]
                , (LinearLayout)bindings[17]
                , (LinearLayout)bindings[20]
                , (RadioGroup)bindings[9]
                , (TextView)bindings[3]
                , (ToolbarBinding) bindings[1]
        );
        // Clears the marker tag that inflation left on this view, so the tag is free once the slot
        // has been found.
        this.detailsLayout.setTag(null);
        // Registers the contained binding as a child, so the rebind requests it makes are routed
        // through this binding and run within its pass.
        setContainedBinding(this.footerInclude);
        // Stores this binding on the root view, so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks everything stale and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is 1 << 1, one bit past the single local field. It is the only bit this class
            // sets, so any non-zero mask means a full pass is due.
            dirtyFlags = 0x2L;
        }
        // The child is invalidated before the single requestRebind, so the scheduled pass finds it
        // stale too.
        footerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero mask counts as pending, including the initial -1 if this is checked
            // before the first pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes this binding pending even when its own mask is clear, so the
        // answer covers the whole binding tree.
        if (footerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared under the lock before the child runs. An invalidateAll that
            // arrives during the pass sets the bit again and schedules a new pass.
            this.dirtyFlags = 0;
        }
        // Runs the contained binding's pending work inside this pass.
        ViewDataBinding.executeBindingsOn(this.footerInclude);
    }
}
