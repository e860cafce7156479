/*
 * Binds a news attachment row whose root is a RelativeLayout to ImageCardBinding. mapBindings
 * fills a 7-slot array, with slots 1 to 6 holding a title, four image views and a progress bar. No
 * variables are bound, so the three overrides only set, test and clear mDirtyFlags.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.calbebex.sales.R;

public class SubNewsAttachmentBindingImpl extends ImageCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sub_news_attachment_title_view, 1);
        sViewsWithIds.put(R.id.sub_news_attachment_type_image_view, 2);
        sViewsWithIds.put(R.id.sub_news_attachment_image_view, 3);
        sViewsWithIds.put(R.id.sub_news_attachment_download, 4);
        sViewsWithIds.put(R.id.sub_news_attachment_pause, 5);
        sViewsWithIds.put(R.id.sub_attachment_progressbar, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SubNewsAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SubNewsAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The progress bar from slot 6 comes first, then image views from slots 4, 3 and 5, the
        // title from slot 1 and the image view from slot 2. The four ImageView arguments share one
        // type, so only their order decides which field each fills.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer value with 0x1 and requests the first rebind.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag values
    private long mDirtyFlags = 0xffffffffffffffffL;
}
