/*
 * Maps the five-slot complaint attachment layout onto ImageLayoutBinding and tracks a
 * pending-rebind flag. The public constructor fills the slot array through mapBindings. The
 * private one casts slots 1 to 4 into the superclass and keeps the root FrameLayout for itself,
 * and the three overrides set, test and clear mDirtyFlags under the instance lock.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.CustomImageView;

import in.calbebex.sales.R;

public class ComplaintAttachmentBinding extends ImageLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.complaint_attachment_image_view, 1);
        sViewsWithIds.put(R.id.complaint_attachment_download, 2);
        sViewsWithIds.put(R.id.complaint_attachment_pause, 3);
        sViewsWithIds.put(R.id.complaint_attachment_progressbar, 4);
    }
    // views
    private final FrameLayout mboundView0;

    // variables
    private long mDirtyFlags = -1L;

    public ComplaintAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the FrameLayout root at 0 and the four IDs mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ComplaintAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                    (AppCompatImageView) bindings[2],
                    (CustomImageView) bindings[1],
                    (AppCompatImageView) bindings[3],
                    (ProgressBar) bindings[4]);
        // The root is held here rather than in the superclass, and the cast fails if the layout's
        // root is not a FrameLayout.
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds no values; resetting the flag is all it does.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
