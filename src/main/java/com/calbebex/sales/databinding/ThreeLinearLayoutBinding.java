/*
 * Abstract ViewDataBinding base that stores three LinearLayout references, for a header, a content
 * area and a footer, each set once in the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeLinearLayoutBinding extends ViewDataBinding {
    // views and include layouts
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * All three parameters share one type, so a subclass that passes them in the wrong order still
     * compiles.
     */
    protected ThreeLinearLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull LinearLayout headerLayout
            , @NonNull LinearLayout contentLayout
            , @NonNull LinearLayout footerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }
}
