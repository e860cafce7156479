/*
 * Wires the filter screen layout into SearchListBinding: two recycler lists, a search view, sticky
 * buttons, a progress bar and six included layouts. The constructor maps nineteen views and
 * included bindings in one pass, registers each included binding as contained by this one, and
 * then invalidates everything. After that, executeBindings, hasPendingBindings and invalidateAll
 * each handle this object's own flag first. Each then repeats the same call on all six included
 * bindings, so a refresh or a pending check covers the whole screen.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class FilterScreenBinding extends SearchListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdToIndex;

    static {
        // 19 slots: 0 to 2 for the outer containers, 3 to 8 for the included bindings, and 9 to 18
        // for the ids below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(19);
        // setIncludes(i, ...) names the includes inside the view at slot i and the slots their
        // bindings fill. Here, slot 0 holds the empty-view include at 8, slot 1 holds the toolbar
        // at 3, and slot 2 holds four filter includes at 4 to 7.
        includedLayouts.setIncludes(0, new String[]{"layout_empty_view"}, new int[]{8}, new int[]{R.layout.layout_empty_view});
        includedLayouts.setIncludes(1, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
        includedLayouts.setIncludes(2,
                new String[]{"layout_filter_from_to_date_view", "layout_filter_price_view", "layout_filter_sales_type_view", "layout_filter_expected_closing_date_view"},
                new int[]{4, 5, 6, 7},
                new int[]{R.layout.layout_filter_from_to_date_view, R.layout.layout_filter_price_view, R.layout.layout_filter_sales_type_view, R.layout.layout_filter_expected_closing_date_view});
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.filter_linear_layout, 9);
        viewIdToIndex.put(R.id.filter_left_recycler_view, 10);
        viewIdToIndex.put(R.id.filter_right_recycler_view_container, 11);
        viewIdToIndex.put(R.id.filter_search_view, 12);
        viewIdToIndex.put(R.id.filter_right_recycler_view, 13);
        viewIdToIndex.put(R.id.filter_empty_message_text_view, 14);
        viewIdToIndex.put(R.id.filter_bottom_sticky_button_layout, 15);
        viewIdToIndex.put(R.id.filter_clear_all_button, 16);
        viewIdToIndex.put(R.id.filter_apply_button, 17);
        viewIdToIndex.put(R.id.filter_progress_bar, 18);
    }

    private final FrameLayout emptyViewContainer;
    private long dirtyFlags = -1L;

    public FilterScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Must equal the IncludedLayouts size of 19, or the include slots would not fit the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewIdToIndex));
    }

    private FilterScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the six included bindings. The casts give each include slot its binding
        // type; for example, slot 3 becomes the ToolbarBinding and slot 8 the EmptyViewBinding.
        super(bindingComponent
                , root
                , 6
                , (RelativeLayout) bindings[1]
                , (Button) bindings[17]
                , (LinearLayout) bindings[15]
                , (Button) bindings[16]
                , (LinearLayout) bindings[2]
                , (SearchInputBinding) bindings[7]
                , (TextView) bindings[14]
                , (EmptyViewBinding) bindings[8]
                , (RecyclerView) bindings[10]
                , (LinearLayout) bindings[9]
                , (DealFilterLayout) bindings[4]
                , (DualInputButtonsBinding) bindings[5]
                , (ProgressBar) bindings[18]
                , (RecyclerView) bindings[13]
                , (RelativeLayout) bindings[11]
                , (RadioGroupDialogBinding) bindings[6]
                , (SearchView) bindings[12]
                , (ToolbarBinding) bindings[3]);
        // Clears the mapping tags on the two containers that the superclass holds.
        this.emptyContainer.setTag(null);
        this.listContainer.setTag(null);
        // Attaches each included binding so that its rebind requests are routed through this
        // binding.
        setContainedBinding(this.headerLayout);
        setContainedBinding(this.footerLayout);
        setContainedBinding(this.emptyLayout);
        setContainedBinding(this.progressLayout);
        setContainedBinding(this.errorLayout);
        setContainedBinding(this.toolbarBinding);
        // Slot 0 is the one view that this class holds itself rather than the superclass.
        this.emptyViewContainer = (FrameLayout) bindings[0];
        this.emptyViewContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The included bindings run after this object's flag is cleared. Nothing in this layout is
        // bound directly, so the pass consists only of these six calls.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
        ViewDataBinding.executeBindingsOn(this.emptyLayout);
        ViewDataBinding.executeBindingsOn(this.progressLayout);
        ViewDataBinding.executeBindingsOn(this.errorLayout);
        ViewDataBinding.executeBindingsOn(this.headerLayout);
        ViewDataBinding.executeBindingsOn(this.footerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included bindings are checked outside the lock, and the first dirty one ends the
        // scan.
        if (this.toolbarBinding.hasPendingBindings()) return true;
        if (this.emptyLayout.hasPendingBindings()) return true;
        if (this.progressLayout.hasPendingBindings()) return true;
        if (this.errorLayout.hasPendingBindings()) return true;
        if (this.headerLayout.hasPendingBindings()) return true;
        if (this.footerLayout.hasPendingBindings()) return true;

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is 1 << 6, the bit just above the local field count of 6 passed to the
            // superclass.
            this.dirtyFlags = 0x40L;
        }
        // Each included binding is invalidated before requestRebind, so the scheduled pass finds
        // all of them dirty.
        this.toolbarBinding.invalidateAll();
        this.emptyLayout.invalidateAll();
        this.progressLayout.invalidateAll();
        this.errorLayout.invalidateAll();
        this.headerLayout.invalidateAll();
        this.footerLayout.invalidateAll();
        requestRebind();
    }
}
