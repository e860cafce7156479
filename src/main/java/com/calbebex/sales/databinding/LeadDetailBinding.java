/*
 * Builds the lead detail screen's binding from 25 slots. The scroll view at slot 0 and twelve
 * views found by id go to the base class, while the eleven view_horizontal_line include bindings
 * at slots 2 to 12 stay here. No view gets an expression value. The passes only clear this
 * binding's flag and forward invalidation, pending checks and execution to the includes, always
 * from mboundView01 to mboundView011. The constructor maps the slots, links each include, tags the
 * root and then invalidates to schedule the first bind.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Slots 0 to 12 are reached through binding tags and include declarations, and slots 13 to 24
 * through viewsWithIds.
 */
public class LeadDetailBinding extends AbstractLeadDetailBinding {

    /**
     * Parent slot 1, the LinearLayout held as mboundView0, hosts all eleven includes, placed in
     * order at slots 2 to 12.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Each of the twelve ids takes its own slot from 13 to 24, for example the name text view at
     * 13 and the attribute layout at 24.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(25);
        includes.setIncludes(1, new String[] {"view_horizontal_line", "view_horizontal_line", "view_horizontal_line", "view_horizontal_line",
                        "view_horizontal_line", "view_horizontal_line", "view_horizontal_line", "view_horizontal_line", "view_horizontal_line",
                        "view_horizontal_line", "view_horizontal_line"}
                , new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}
                , new int[] {in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line,
                        in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line,
                        in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_address_text_view, 18);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_area_text_view, 23);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_attribute_layout, 24);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_city_text_view, 22);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_contact_number_text_view, 17);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_country_text_view, 20);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_email_text_view, 16);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_lead_industry_text_view, 15);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_lead_source_text_view, 14);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_name_text_view, 13);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_pin_code_text_view, 19);
        viewsWithIds.put(in.calbebex.sales.R.id.lead_detail_state_text_view, 21);
    }
    /**
     * Here mboundView0 is the LinearLayout at slot 1, not the root. Slot 0 is the scroll view
     * given to the base.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The number in each name is one less than its slot: mboundView01 is slot 2 and mboundView011
     * is slot 12.
     */
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView01;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView010;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView011;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView02;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView03;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView04;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView05;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView06;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView07;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView08;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView09;
    /**
     * With no tracked fields (count 0), the full-rebind flag is bit 0, 0x1. The value is -1 until
     * the constructor's invalidateAll.
     */
    private  long mDirtyFlags = -1L;

    /**
     * Fills all 25 slots in one tree walk, then lets the private constructor read them.
     */
    public LeadDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewsWithIds));

    }
    /**
     * Passes 0 tracked fields and thirteen slots in the base's parameter order. A cast that does
     * not fit the inflated view throws ClassCastException.
     */
    private LeadDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[18],
                (androidx.appcompat.widget.AppCompatTextView) bindings[23], (android.widget.LinearLayout) bindings[24],
                (androidx.appcompat.widget.AppCompatTextView) bindings[22], (androidx.appcompat.widget.AppCompatTextView) bindings[17],
                (androidx.appcompat.widget.AppCompatTextView) bindings[20], (androidx.appcompat.widget.AppCompatTextView) bindings[16],
                (androidx.appcompat.widget.AppCompatTextView) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[14],
                (androidx.appcompat.widget.AppCompatTextView) bindings[13], (androidx.core.widget.NestedScrollView) bindings[0],
                (androidx.appcompat.widget.AppCompatTextView) bindings[19], (androidx.appcompat.widget.AppCompatTextView) bindings[21]
        );
        // Clears the mapping tag on the scroll view from slot 0, as is done below for slot 1.
        this.scrollView.setTag(null);
        // Each include is linked to this binding as its container right after it is read, so its
        // rebind requests reach this binding.
        this.mboundView01 = (com.calbebex.sales.databinding.RootViewBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        this.mboundView010 = (com.calbebex.sales.databinding.RootViewBinding) bindings[11];
        setContainedBinding(this.mboundView010);
        this.mboundView011 = (com.calbebex.sales.databinding.RootViewBinding) bindings[12];
        setContainedBinding(this.mboundView011);
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView02 = (com.calbebex.sales.databinding.RootViewBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (com.calbebex.sales.databinding.RootViewBinding) bindings[4];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (com.calbebex.sales.databinding.RootViewBinding) bindings[5];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (com.calbebex.sales.databinding.RootViewBinding) bindings[6];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (com.calbebex.sales.databinding.RootViewBinding) bindings[7];
        setContainedBinding(this.mboundView06);
        this.mboundView07 = (com.calbebex.sales.databinding.RootViewBinding) bindings[8];
        setContainedBinding(this.mboundView07);
        this.mboundView08 = (com.calbebex.sales.databinding.RootViewBinding) bindings[9];
        setContainedBinding(this.mboundView08);
        this.mboundView09 = (com.calbebex.sales.databinding.RootViewBinding) bindings[10];
        setContainedBinding(this.mboundView09);

        // Tags the root with this binding, then invalidates to schedule the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        mboundView07.invalidateAll();
        mboundView08.invalidateAll();
        mboundView09.invalidateAll();
        mboundView010.invalidateAll();
        mboundView011.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        if (mboundView07.hasPendingBindings()) {
            return true;
        }
        if (mboundView08.hasPendingBindings()) {
            return true;
        }
        if (mboundView09.hasPendingBindings()) {
            return true;
        }
        if (mboundView010.hasPendingBindings()) {
            return true;
        }
        if (mboundView011.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
        executeBindingsOn(mboundView07);
        executeBindingsOn(mboundView08);
        executeBindingsOn(mboundView09);
        executeBindingsOn(mboundView010);
        executeBindingsOn(mboundView011);
    }
}
