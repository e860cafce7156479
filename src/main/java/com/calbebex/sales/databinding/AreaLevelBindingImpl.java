/*
 * Hands an inflated form layout's 22 id'd child views to the AddFormBinding constructor. The
 * static id table gives each view id a slot, and the public constructor has mapBindings walk the
 * tree into a 23-slot array. The private constructor then casts each slot to the type the base
 * expects, keeps slot 0 as the scroll-view root and schedules a first rebind. There are no
 * variables, so the dirty flag only records whether a rebind is pending: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class AreaLevelBindingImpl extends AddFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts areaLevelIncludes = null;
    @Nullable
    private static final SparseIntArray areaLevelViewsWithIds;
    // views
    @NonNull
    private final NestedScrollView rootScrollView;
    // variables
    private long areaLevelDirtyFlags = -1L;

    static {
        areaLevelViewsWithIds = new SparseIntArray();
        // Each value must stay unique and below 23, the array size given to mapBindings; for
        // example, area_level_state_spinner lands in slot 8.
        areaLevelViewsWithIds.put(R.id.area_level_select_route_layout, 1);
        areaLevelViewsWithIds.put(R.id.area_level_change_reason_text_layout, 2);
        areaLevelViewsWithIds.put(R.id.area_level_change_reason_edit_text, 3);
        areaLevelViewsWithIds.put(R.id.area_level_country_title, 4);
        areaLevelViewsWithIds.put(R.id.area_level_country_spinner, 5);
        areaLevelViewsWithIds.put(R.id.area_level_country_error, 6);
        areaLevelViewsWithIds.put(R.id.area_level_state_title, 7);
        areaLevelViewsWithIds.put(R.id.area_level_state_spinner, 8);
        areaLevelViewsWithIds.put(R.id.area_level_city_title, 9);
        areaLevelViewsWithIds.put(R.id.area_level_city_spinner, 10);
        areaLevelViewsWithIds.put(R.id.area_level_area_title, 11);
        areaLevelViewsWithIds.put(R.id.area_level_area_spinner, 12);
        areaLevelViewsWithIds.put(R.id.area_level_change_route_button, 13);
        areaLevelViewsWithIds.put(R.id.area_level_objective_reason_layout, 14);
        areaLevelViewsWithIds.put(R.id.area_level_current_route_title, 15);
        areaLevelViewsWithIds.put(R.id.area_level_current_route, 16);
        areaLevelViewsWithIds.put(R.id.area_level_changed_route_title, 17);
        areaLevelViewsWithIds.put(R.id.area_level_changed_route, 18);
        areaLevelViewsWithIds.put(R.id.area_level_objective_title, 19);
        areaLevelViewsWithIds.put(R.id.area_level_objective_desc, 20);
        areaLevelViewsWithIds.put(R.id.area_level_change_reason_title, 21);
        areaLevelViewsWithIds.put(R.id.area_level_change_reason_desc, 22);
    }

    public AreaLevelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run before the object exists, so its array is built here and handed
        // on to the private constructor through this().
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, areaLevelIncludes, areaLevelViewsWithIds));
    }

    private AreaLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, and each of
        // slots 1 to 22 appears exactly once; a cast throws ClassCastException at inflation if the
        // layout's view type differs.
        super(bindingComponent, root, 0
                , (SearchableSpinner) bindings[12]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[22]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[2]
                , (AppCompatTextView) bindings[21]
                , (AppCompatButton) bindings[13]
                , (AppCompatTextView) bindings[18]
                , (AppCompatTextView) bindings[17]
                , (SearchableSpinner) bindings[10]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[6]
                , (SearchableSpinner) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[16]
                , (AppCompatTextView) bindings[15]
                , (AppCompatTextView) bindings[20]
                , (LinearLayout) bindings[14]
                , (AppCompatTextView) bindings[19]
                , (LinearLayout) bindings[1]
                , (SearchableSpinner) bindings[8]
                , (AppCompatTextView) bindings[7]
        );
        this.rootScrollView = (NestedScrollView) bindings[0];
        // The scroll view's plain tag is no longer needed once mapping is done, so it is dropped
        // before setRootTag attaches this binding to root.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings stays true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks on this, like invalidateAll and executeBindings, because a long write is not
        // guaranteed atomic in Java without a lock or volatile.
        synchronized (this) {
            if (this.areaLevelDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.areaLevelDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables to bind, resetting the flag is all the work there is.
            this.areaLevelDirtyFlags = 0;
        }
    }
}
