/*
 * Maps the six-slot news row layout onto ScrollSummaryLayoutBinding and tracks whether a rebind is
 * pending. The root LinearLayout goes to the superclass as its first argument, and slots 1 to 5
 * come from the ID table. The three overrides share mDirtyFlags under the instance lock without
 * binding any values.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class NewsRowBinding extends ScrollSummaryLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.news_row_title, 1);
        sViewsWithIds.put(R.id.news_row_time_ago, 2);
        sViewsWithIds.put(R.id.news_row_description, 3);
        sViewsWithIds.put(R.id.news_row_attachment_view, 4);
        sViewsWithIds.put(R.id.news_row_attachment_innerview, 5);
    }

    // variables
    private long mDirtyFlags = -1L;

    public NewsRowBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0 plus the five IDs mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NewsRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                    (LinearLayout) bindings[0],
                    (LinearLayout) bindings[5],
                    (HorizontalScrollView) bindings[4],
                    (TextView) bindings[3],
                    (TextView) bindings[2],
                    (TextView) bindings[1]);
        // leftRow holds the root from slot 0; its layout tag is dropped once mapBindings is done
        // with it.
        leftRow.setTag(null);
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
     * Only resets the flag; hasPendingBindings then reports false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
