// Stands in for androidx.databinding:databinding-runtime (DataBinderMapper), which no registry here serves.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout id to the binding class for that layout. The app's generated
 * com.calbebex.sales.DataBinderMapperImpl is one; DataBindingUtil asks it for every binding.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * Returns the layout id for a root tag such as "layout/toolbar_0", or 0 when the tag is unknown.
     */
    public abstract int getLayoutId(String tag);

    /**
     * Mappers of other modules whose layouts this one does not cover.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
