/*
 * Binds a dispatched-product row: a product image, name, order quantity, an edit text for dispatch
 * quantity, a remark edit text and a delete button, all inside a FrameLayout root. mapBindings
 * puts these views into seven slots using VIEW_ID_MAP. The private constructor casts slots 1 to 6
 * into the MessageInputBinding superclass and keeps the root here. dirtyFlags only signals a
 * pending rebind, which executeBindings clears without setting any view values.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SubDispatchProductBinding extends MessageInputBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    /**
     * Root view from slot 0. It is kept here because the superclass constructor does not take it.
     */
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP
                .put(R.id.sub_dispatch_prod_image, 1);
        VIEW_ID_MAP
                .put(R.id.sub_dispatch_prod_name, 2);
        VIEW_ID_MAP.put(R.id.sub_dispatch_prod_order_qty,
                3);
        VIEW_ID_MAP.put(R.id.sub_dispatch_prod_dispatch_qty,
                4);
        VIEW_ID_MAP
                .put(
                        R.id.sub_dispatch_prod_delete_button, 5);
        VIEW_ID_MAP
                .put(R.id.sub_dispatch_prod_remark, 6);
    }


    public SubDispatchProductBinding(androidx.databinding.DataBindingComponent
                                             bindingComponent,
                                     View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                INCLUDES, VIEW_ID_MAP));
    }

    private SubDispatchProductBinding(androidx.databinding.DataBindingComponent
                                              bindingComponent,
                                      View root, Object[] bindings) {

        // Arguments follow superclass order: delete button 5, dispatch quantity 4, image 1, name
        // 2, order quantity 3, remark 6. The two EditText slots, 4 and 6, share a type, so
        // swapping them would still compile but bind the wrong field.
        super(bindingComponent, root, 0,
                (ImageButton) bindings[5], (EditText) bindings[4],
                (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3],
                (EditText) bindings[6]);

        rootLayout = (FrameLayout) bindings[0];
        // Clears the mapping tag on the root FrameLayout now that mapping has found it.
        rootLayout.setTag(null);

        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings returns true until the
        // first executeBindings.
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
