/*
 * Binds a FrameLayout media row onto ImageHeaderBinding's fields. The row holds an image, a play
 * overlay, a folder name, download and share icons with a download progress bar, and a divider.
 * The constructor locates the eight views, passes them in the parent's order and schedules a bind.
 * With no variables, that bind only clears dirtyFlags.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class MediaRowBinding extends ImageHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids use slots 1 to 7 and slot 0 is the root, hence 8 slots in mapBindings. The divider
     * uses the row_activity_horizontal_divider id that the activity row also maps.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.media_image, 1);
        sViewsWithIds.put(R.id.media_play_image, 2);
        sViewsWithIds.put(R.id.media_folder_name, 3);
        sViewsWithIds.put(R.id.media_image_download, 4);
        sViewsWithIds.put(R.id.media_download_progressbar, 5);
        sViewsWithIds.put(R.id.media_image_share, 6);
        sViewsWithIds.put(R.id.row_activity_horizontal_divider, 7);
    }
    private long dirtyFlags = -1L;

    public MediaRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MediaRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The progress bar (slot 5) and folder name (slot 3) lead. The four CustomImageView slots
        // 1, 4, 6 and 2 are split around the FrameLayout from slot 0, matching
        // ImageHeaderBinding's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.calbebex.sales.utils.CustomImageView) bindings[1]
            , (com.calbebex.sales.utils.CustomImageView) bindings[4]
            , (com.calbebex.sales.utils.CustomImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (com.calbebex.sales.utils.CustomImageView) bindings[2]
            , (android.view.View) bindings[7]
            );
        // Clears frameLayout's tag, then setRootTag stores this binding on the root for later
        // lookup.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is the whole bind; hasPendingBindings returns false until
            // invalidateAll runs again.
            dirtyFlags = 0;
        }
    }
}
