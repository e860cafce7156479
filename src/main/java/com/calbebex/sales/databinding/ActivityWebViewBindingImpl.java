/*
 * Binds a web page screen: a coordinator-layout root, and a frame layout inside it holding an
 * included sync-now view, a web view and an error text view. The constructor maps five slots and
 * passes the web view, text view and include to WebViewBinding. It also clears the two container
 * tags and registers the include as the single child. Invalidation, execution and the pending
 * check each cover this binding's flag and then that child.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import in.calbebex.sales.R;

public class ActivityWebViewBindingImpl extends WebViewBinding  {


    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    // Included layouts and the binding index of each view with an id
    static {
        sIncludes = new IncludedLayouts(5);
        String[] layouts = new String[]{"layout_sync_now_view"};
        int[] indexes = new int[]{2};
        int[] layoutIds = new int[]{R.layout.layout_sync_now_view};
        // Slot 1 is the frame layout, so the include nests there at slot 2 and the two ids take
        // slots 3 and 4.
        sIncludes.setIncludes(1, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 3);
        sViewsWithIds.put(R.id.web_view_error_text_view, 4);
    }

    private long mDirtyFlags;

    public ActivityWebViewBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field here; invalidateAll's flag value 2 is 1 << 1, the bit just above it.
        super(bindingComponent, root, 1, (WebView) bindings[3],
                (AppCompatTextView) bindings[4],
                (SyncNowLayoutBinding) bindings[2]);
        // Replaced by 2 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.setContainedBinding(this.includedFooter);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the child executes, so a change during that run dirties this binding
            // again.
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.includedFooter);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when this binding's own flag is zero.
        return this.includedFooter.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.includedFooter.invalidateAll();
        this.requestRebind();
    }



}
