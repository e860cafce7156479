/*
 * Builds the account detail screen's binding. One walk of the view tree fills 48 slots. The text
 * views, layouts and two include bindings go to the base class, and twelve more
 * view_horizontal_line include bindings stay here. No view gets an expression value. Each pass
 * only clears this binding's own dirty flags and forwards invalidation, pending checks and
 * execution to all fourteen includes in one fixed order. The constructor maps the slots, links the
 * includes, tags the root and invalidates last, so the first scheduled pass sees every include in
 * place.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Slots 0 to 16 are found through binding tags and include declarations, and slots 17 to 47
 * through the ids in viewsWithIds. The highest index, 47, is why 48 is passed as the array size.
 */
public class AccountDetailBinding extends DetailSummaryBinding {

    /**
     * Records which parent slot hosts which includes. Parent slot 2 hosts three includes at slots
     * 14 to 16, and parent slot 1 hosts eleven at slots 3 to 13, so mapBindings stores each
     * include's binding at that index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps view ids to slots for views located by id rather than by binding tag. The 31 ids take
     * distinct slots covering 17 to 47, for example the title name view at 17 and the name text
     * view at 18.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // The size matches the 48 passed to mapBindings; a smaller value would not reach index 47.
        includes = new ViewDataBinding.IncludedLayouts(48);
        // The names, slot indices and layout ids are parallel arrays, so position k of each
        // describes the same include; here slot 15 is the second of the three.
        includes.setIncludes(2, new String[] {"view_horizontal_line", "view_horizontal_line", "view_horizontal_line"}
                , new int[] {14, 15, 16}
                , new int[] {in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line});
        includes.setIncludes(1, new String[] {"view_horizontal_line", "view_horizontal_line", "view_horizontal_line", "view_horizontal_line",
                        "view_horizontal_line", "view_horizontal_line", "view_horizontal_line", "view_horizontal_line", "view_horizontal_line",
                        "view_horizontal_line", "view_horizontal_line"}
                , new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13}
                , new int[] {in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line,
                        in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line,
                        in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line, in.calbebex.sales.R.layout.view_horizontal_line});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_address_text_view, 30);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_area_text_view, 38);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_attribute_layout, 47);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_city_text_view, 36);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_code_text_view, 20);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_contact_number_text_view, 28);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_country_text_view, 32);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_distributor_text_view, 24);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_email_text_view, 26);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_gst_no, 44);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_gst_type, 42);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_level_text_view, 22);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_name_text_view, 18);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_pin_code_text_view, 40);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_place_of_supply, 46);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_state_text_view, 34);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_address, 29);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_area, 37);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_city, 35);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_code, 19);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_contact_number, 27);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_country, 31);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_distributor, 23);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_email, 25);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_gst_no, 43);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_gst_type, 41);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_level, 21);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_name, 17);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_pin_code, 39);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_place_of_supply, 45);
        viewsWithIds.put(in.calbebex.sales.R.id.account_detail_title_state, 33);
    }
    /**
     * The NestedScrollView at slot 0, the root of this layout.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * These twelve include bindings are held here rather than by the base. The digits in their
     * names do not give their slots: mboundView04 is slot 7 and mboundView010 is slot 9.
     */
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView02;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView03;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView04;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView05;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView010;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView011;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView012;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView013;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView014;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView015;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView016;
    @Nullable
    private final com.calbebex.sales.databinding.RootViewBinding mboundView017;
    /**
     * The LinearLayout at slot 1, parent of the eleven includes at slots 3 to 13.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Starts with all bits set until the constructor's invalidateAll overwrites it. With two
     * tracked fields on bits 0 and 1, the full-rebind flag is bit 2, 0x4.
     */
    private  long mDirtyFlags = -1L;

    /**
     * Walks the root's tree once with mapBindings to fill the 48-slot array, then hands the array
     * to the private constructor, which only reads it.
     */
    public AccountDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, includes, viewsWithIds));

    }
    /**
     * Passes 2 as the tracked field count, then the base's views in the base's own parameter
     * order, not slot order. A cast that does not match the inflated view throws
     * ClassCastException here.
     */
    private AccountDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (androidx.appcompat.widget.AppCompatTextView) bindings[30],
                (androidx.appcompat.widget.AppCompatTextView) bindings[38], (android.widget.LinearLayout) bindings[47],
                (androidx.appcompat.widget.AppCompatTextView) bindings[36], (androidx.appcompat.widget.AppCompatTextView) bindings[20],
                (androidx.appcompat.widget.AppCompatTextView) bindings[28], (androidx.appcompat.widget.AppCompatTextView) bindings[32],
                (androidx.appcompat.widget.AppCompatTextView) bindings[24], (androidx.appcompat.widget.AppCompatTextView) bindings[26],
                (android.widget.LinearLayout) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[44],
                (androidx.appcompat.widget.AppCompatTextView) bindings[42], (com.calbebex.sales.databinding.RootViewBinding) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[22],
                (androidx.appcompat.widget.AppCompatTextView) bindings[18], (com.calbebex.sales.databinding.RootViewBinding) bindings[6],
                (androidx.appcompat.widget.AppCompatTextView) bindings[40],
                (androidx.appcompat.widget.AppCompatTextView) bindings[46], (androidx.appcompat.widget.AppCompatTextView) bindings[34],
                (androidx.appcompat.widget.AppCompatTextView) bindings[29], (androidx.appcompat.widget.AppCompatTextView) bindings[37],
                (androidx.appcompat.widget.AppCompatTextView) bindings[35], (androidx.appcompat.widget.AppCompatTextView) bindings[19],
                (androidx.appcompat.widget.AppCompatTextView) bindings[27], (androidx.appcompat.widget.AppCompatTextView) bindings[31],
                (androidx.appcompat.widget.AppCompatTextView) bindings[23], (androidx.appcompat.widget.AppCompatTextView) bindings[25],
                (androidx.appcompat.widget.AppCompatTextView) bindings[43], (androidx.appcompat.widget.AppCompatTextView) bindings[41],
                (androidx.appcompat.widget.AppCompatTextView) bindings[21], (androidx.appcompat.widget.AppCompatTextView) bindings[17],
                (androidx.appcompat.widget.AppCompatTextView) bindings[39], (androidx.appcompat.widget.AppCompatTextView) bindings[45],
                (androidx.appcompat.widget.AppCompatTextView) bindings[33]
        );
        // itemsLayout is slot 2, the host of three includes.
        this.itemsLayout.setTag(null);
        // Registers each include with this binding as its container, so a rebind an include asks
        // for is routed through this binding. Every include gets this call before invalidateAll
        // below.
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.footerInclude);
        // The remaining includes come from slots 3, 4 and 7 to 16; slots 5 and 6 were already
        // handed to the base constructor.
        this.mboundView02 = (com.calbebex.sales.databinding.RootViewBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (com.calbebex.sales.databinding.RootViewBinding) bindings[4];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (com.calbebex.sales.databinding.RootViewBinding) bindings[7];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (com.calbebex.sales.databinding.RootViewBinding) bindings[8];
        setContainedBinding(this.mboundView05);
        this.mboundView010 = (com.calbebex.sales.databinding.RootViewBinding) bindings[9];
        setContainedBinding(this.mboundView010);
        this.mboundView011 = (com.calbebex.sales.databinding.RootViewBinding) bindings[10];
        setContainedBinding(this.mboundView011);
        this.mboundView012 = (com.calbebex.sales.databinding.RootViewBinding) bindings[11];
        setContainedBinding(this.mboundView012);
        this.mboundView013 = (com.calbebex.sales.databinding.RootViewBinding) bindings[12];
        setContainedBinding(this.mboundView013);
        this.mboundView014 = (com.calbebex.sales.databinding.RootViewBinding) bindings[13];
        setContainedBinding(this.mboundView014);
        this.mboundView015 = (com.calbebex.sales.databinding.RootViewBinding) bindings[14];
        setContainedBinding(this.mboundView015);
        this.mboundView016 = (com.calbebex.sales.databinding.RootViewBinding) bindings[15];
        setContainedBinding(this.mboundView016);
        this.mboundView017 = (com.calbebex.sales.databinding.RootViewBinding) bindings[16];
        setContainedBinding(this.mboundView017);
        // Clears the binding tag mapBindings used to find this view, leaving its tag free for
        // other uses.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);

        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-rebind flag and schedules the first pass; without it nothing is bound
        // until a later change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        headerInclude.invalidateAll();
        footerInclude.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView010.invalidateAll();
        mboundView011.invalidateAll();
        mboundView012.invalidateAll();
        mboundView013.invalidateAll();
        mboundView014.invalidateAll();
        mboundView015.invalidateAll();
        mboundView016.invalidateAll();
        mboundView017.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        if (footerInclude.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView010.hasPendingBindings()) {
            return true;
        }
        if (mboundView011.hasPendingBindings()) {
            return true;
        }
        if (mboundView012.hasPendingBindings()) {
            return true;
        }
        if (mboundView013.hasPendingBindings()) {
            return true;
        }
        if (mboundView014.hasPendingBindings()) {
            return true;
        }
        if (mboundView015.hasPendingBindings()) {
            return true;
        }
        if (mboundView016.hasPendingBindings()) {
            return true;
        }
        if (mboundView017.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(headerInclude);
        executeBindingsOn(footerInclude);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView010);
        executeBindingsOn(mboundView011);
        executeBindingsOn(mboundView012);
        executeBindingsOn(mboundView013);
        executeBindingsOn(mboundView014);
        executeBindingsOn(mboundView015);
        executeBindingsOn(mboundView016);
        executeBindingsOn(mboundView017);
    }
}
