/*
 * Binds a media list fragment: a FrameLayout root holding a recycler view, a progress bar and an
 * included empty-state layout. mapBindings fills four slots and the constructor passes them to the
 * superclass. The constructor then attaches the empty-state binding so it is invalidated, checked
 * and executed along with this one.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class MediaFragmentBinding extends FragmentMediaBinding  {



    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Included layouts and the binding index of each view with an id
    static {
        // Four slots: the root at 0, the empty-state include at 1, the recycler view at 2 and the
        // progress bar at 3.
        sIncludes = new IncludedLayouts(4);
        String[] layouts = new String[]{"layout_empty_view"};
        int[] indexes = new int[]{1};
        int[] layoutIds = new int[]{R.layout.layout_empty_view};
        // The empty-state layout is included directly inside slot 0, the root.
        sIncludes.setIncludes(0, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_media_recycler_view, 2);
        sViewsWithIds.put(R.id.fragment_media_progressbar, 3);
    }

    private long mDirtyFlags;

    public MediaFragmentBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }
    private MediaFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the included empty-state binding.
        super(bindingComponent, root, 1, (EmptyViewBinding) bindings[1],
                (ProgressBar) bindings[3],
                (RecyclerView) bindings[2], (FrameLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.setContainedBinding(this.includedEmptyState);
        this.frameLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        // Running the include here applies its pending work within this pass rather than in a
        // separate one.
        executeBindingsOn(this.includedEmptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Once this binding's flags are clear, only the empty-state include can report pending
        // work.
        return this.includedEmptyState.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is 1 << 1, the bit above bit 0, which belongs to the single local field.
            this.mDirtyFlags = 2L;
        }

        this.includedEmptyState.invalidateAll();
        this.requestRebind();
    }


}
