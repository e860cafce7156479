/*
 * Binds a relative-layout root that holds a recycler view and one included layout. mapBindings
 * fills three slots: the root in 0, the include's binding in 1 and the list, found by id, in 2.
 * The constructor casts these into the superclass, registers the included child as
 * listHeaderState, clears the root tag and invalidates. The lifecycle overrides then guard
 * dirtyFlags with the lock and forward to that single child.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class MessageAccountBinding extends RecyclerListBinding  {

    /**
     * Three slots: root, included binding, recycler view.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    private static final SparseIntArray viewIds;

    static {
        // The empty_layout include sits under slot 0 and is stored in slot 1, where it is cast to
        // ImageTextItemBinding; the included layout must produce that binding class.
        includes.setIncludes(
                0,
                new String[] {"empty_layout"},
                new int[] {1},
                new int[] {R.layout.empty_layout});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.message_account_recycler_view, 2);
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;

    public MessageAccountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private MessageAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout here is a superclass field filled from slot 0, unlike the classes that keep
        // their own root field.
        super(bindingComponent, root, 1
                , (ImageTextItemBinding) bindings[1]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[2]
        );
        // Registration comes first, then the tag clear on the root found by tag.
        this.setContainedBinding(listHeaderState);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Needs the child from super; changes dirtyFlags from -1 to 2, which is 1 << 1.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroed under the lock before the child runs, so a concurrent invalidate is not
            // erased.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.listHeaderState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        // Reached only when this binding's own bits are zero.
        if (this.listHeaderState.hasPendingBindings()) {
            return true;
        }

        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        this.listHeaderState.invalidateAll();
        this.requestRebind();
    }

}
