/*
 * Binds the work-profile punch-in form through 21 slots. Slot 0 is the root LinearLayout, slot 1 a
 * FrameLayout containing the something-went-wrong include at slot 3, slot 2 the toolbar include,
 * and slots 4 to 20 seventeen id-mapped views such as selfie images, two searchable spinners,
 * reason and start-km fields, an attachment list and the punch-in button. The private constructor
 * casts these into AbstractProfileFormBinding, keeps slots 0 and 1 to clear their tags, and
 * registers headerInclude and navigationInclude as children. Each lifecycle method updates the
 * dirty mask, then forwards to navigationInclude and then headerInclude.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class WorkProfileBinding extends AbstractProfileFormBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsArray;
    /**
     * The view in slot 0, kept only so its inflation tag can be cleared.
     */
    private final LinearLayout rootLinearLayout;
    /**
     * The view in slot 1, the container of the error-state include.
     */
    private final FrameLayout frameLayout;

    /**
     * Every bit is set until the constructor's invalidateAll narrows the mask to 0x4.
     */
    private long dirtyFlags = -1L;

    static {
        // The 21 slots are 0 and 1 for the containers, 2 and 3 for the includes and 4 to 20 for
        // the ids. Adding a view means a new slot, a larger size here and at the mapBindings call,
        // and a new cast in the constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(21);
        includedLayouts.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{2},
                new int[]{R.layout.toolbar});

        // The include inside slot 1's view goes to slot 3.
        includedLayouts.setIncludes(1,
                new String[]{"layout_something_went_wrong"},
                new int[]{3},
                new int[]{R.layout.layout_something_went_wrong});

        viewIdsArray = new SparseIntArray();
        viewIdsArray.put(R.id.work_profile_layout, 4);
        viewIdsArray.put(R.id.work_profile_click_selfie, 5);
        viewIdsArray.put(R.id.work_profile_click_selfie_camera, 6);
        viewIdsArray.put(R.id.work_profile_click_selfie_error, 7);
        viewIdsArray.put(R.id.work_profile_main_layout, 8);
        viewIdsArray.put(R.id.work_profile_title, 9);
        viewIdsArray.put(R.id.work_profile_spinner, 10);
        viewIdsArray.put(R.id.work_profile_route_title, 11);
        viewIdsArray.put(R.id.work_profile_route_spinner, 12);
        viewIdsArray.put(R.id.work_profile_reason_til, 13);
        viewIdsArray.put(R.id.work_profile_reason_edit_text, 14);
        viewIdsArray.put(R.id.work_profile_expense_type_name, 15);
        viewIdsArray.put(R.id.work_profile_start_km_til, 16);
        viewIdsArray.put(R.id.work_profile_start_km_edit_text, 17);
        viewIdsArray.put(R.id.work_profile_attachment_recycler_view, 18);
        viewIdsArray.put(R.id.work_profile_attachment_validation, 19);
        viewIdsArray.put(R.id.work_profile_punch_in_button, 20);
    }

    public WorkProfileBinding(DataBindingComponent bindingComponent, View root) {
        // One walk over the inflated tree fills the slot array before the private constructor uses
        // it, both in its super call and afterwards.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21,
                includedLayouts, viewIdsArray));
    }

    private WorkProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2, so the invalidate-all bit is 1 << 2 = 0x4. Slot 3 is cast to
        // the error-state binding and slot 2 to the toolbar binding, matching the include tables.
        super(bindingComponent, root, 2
                , (RecyclerView)bindings[18]
                , (AppCompatTextView)bindings[19]
                , (ShapeableImageView)bindings[5]
                , (ShapeableImageView)bindings[6]
                , (AppCompatTextView)bindings[7]
                , (AppCompatTextView)bindings[15]
                , (RelativeLayout)bindings[4]
                , (LinearLayout)bindings[8]
                , (AppCompatButton)bindings[20]
                , (TextInputEditText)bindings[14]
                , (TextInputLayout)bindings[13]
                , (SearchableSpinner)bindings[12]
                , (AppCompatTextView)bindings[11]
                , (LayoutSomethingWentWrongBinding)bindings[3]
                , (SearchableSpinner)bindings[10]
                , (TextInputEditText)bindings[17]
                , (TextInputLayout)bindings[16]
                , (AppCompatTextView)bindings[9]
                , (ToolbarBinding) bindings[2]
        );
        // Slots 0 and 1 are not passed to the base class, so their tags are cleared here.
        this.rootLinearLayout = (LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        // Registering each include binding as a child routes its rebind requests through this
        // binding.
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.navigationInclude);
        // Stores this binding on the root view so it can be found from there.
        setRootTag(root);
        // Marks everything stale and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The only bit ever set here, so a non-zero mask just means a full pass is due.
            dirtyFlags = 0x4L;
        }
        // Both children go stale before one requestRebind schedules a single pass.
        navigationInclude.invalidateAll();
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes the whole form pending even when this mask is clear.
        if (navigationInclude.hasPendingBindings()) {
            return true;
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the children run, so an invalidation during the pass
            // triggers a new one.
            this.dirtyFlags = 0;
        }
        // Same child order as in invalidateAll and hasPendingBindings.
        ViewDataBinding.executeBindingsOn(this.navigationInclude);
        ViewDataBinding.executeBindingsOn(this.headerInclude);
    }
}
