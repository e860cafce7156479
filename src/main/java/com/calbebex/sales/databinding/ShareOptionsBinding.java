/*
 * Binds a share options layout to ShareLayoutBinding: a PDF/text radio group and four share
 * controls. The root LinearLayout is kept in its own field. No values are bound, so invalidateAll
 * sets one flag bit, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ShareOptionsBinding extends ShareLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * The ids fill slots 1 to 7, and slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.rad_group, 1);
        viewIdToIndex.put(R.id.rad_pdf, 2);
        viewIdToIndex.put(R.id.rad_txt, 3);
        viewIdToIndex.put(R.id.btn_share_whats_app, 4);
        viewIdToIndex.put(R.id.btn_share_whats_app_b, 5);
        viewIdToIndex.put(R.id.btn_share_email, 6);
        viewIdToIndex.put(R.id.btn_share_more, 7);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ShareOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, one more than the highest id slot of 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdToIndex));
    }

    private ShareOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass order: the email control, the more button, the two app-share
        // controls, then the radio group and its two radio buttons. The 0 is the local field
        // count.
        super(bindingComponent
                , root
                , 0
                , (AppCompatImageView) bindings[6]
                , (AppCompatButton) bindings[7]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[5]
                , (RadioGroup) bindings[1]
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[3]);
        // The root is not a superclass field, so it is stored here.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's mapping tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No values are bound, so a pass only resets the flag under the lock.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 marks a full refresh. It replaces the -1 set by the field initializer during
            // construction.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
