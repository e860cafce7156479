// Stands in for androidx.databinding:databinding-runtime (ViewDataBinding), which no registry here serves.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of every generated binding. A binding holds the views of one inflated layout, found once by
 * mapBindings, and runs its bindings (executeBindings) whenever it has been invalidated.
 */
public abstract class ViewDataBinding {

    /**
     * Root view to its binding. Keys and values are both weak: the binding holds its root, so a
     * strong value would keep every inflated tree alive.
     */
    private static final Map<View, WeakReference<ViewDataBinding>> ROOT_BINDINGS = new WeakHashMap<>();

    private final View root;

    /** Set when this binding is an included layout; rebind requests then go to the outer binding. */
    private ViewDataBinding containingBinding;
    private boolean executing;
    private boolean rebindRequested;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Evaluates the binding expressions and writes them into the views. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** Marks every expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    /** Called when an observed field changes; true when that change needs a rebind. */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Sets a layout variable; true when the layout declares it. */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * Runs the pending bindings: at once on the main thread, otherwise posted to it, since views
     * may only be touched there. An included binding hands the request to the binding that contains
     * it, so the whole tree is brought up to date in one pass.
     */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
            return;
        }
        executePendingBindings();
    }

    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
            return;
        }
        executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (executing) {
            // A binding invalidated itself while running: run once more when this pass ends.
            rebindRequested = true;
            return;
        }
        executing = true;
        try {
            do {
                rebindRequested = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            } while (rebindRequested);
        } finally {
            executing = false;
        }
    }

    /** Runs the pending bindings of an included binding as part of its container's pass. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Records this binding as the binding of its root view (see DataBindingUtil.bind). */
    protected void setRootTag(View view) {
        synchronized (ROOT_BINDINGS) {
            ROOT_BINDINGS.put(view, new WeakReference<>(this));
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        synchronized (ROOT_BINDINGS) {
            WeakReference<ViewDataBinding> binding = ROOT_BINDINGS.get(view);
            return binding == null ? null : binding.get();
        }
    }

    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                     boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Walks the tree under root and returns its bound views by slot: the layout's root (tagged
     * "layout/&lt;name&gt;_0") in slot 0, a view tagged "binding_&lt;n&gt;" in slot n, a view whose id
     * is in viewsWithIds in that slot, and for an included layout (found by the "layout/&lt;name&gt;_0"
     * tag of its own root) the binding of that layout in the slot the includes table gives it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true, -1);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot,
                                    int parentIndex) {
        if (getBinding(view) != null) {
            // Already bound by its own binding (an included layout's root).
            return;
        }
        Object tag = view.getTag();
        String tagName = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagName != null && tagName.startsWith("layout")) {
            index = tagIndex(tagName, tagName.lastIndexOf('_') + 1);
        } else if (tagName != null && tagName.startsWith("binding_")) {
            index = tagIndex(tagName, "binding_".length());
        }
        if (index < 0 && viewsWithIds != null) {
            int id = view.getId();
            if (id != View.NO_ID) {
                index = viewsWithIds.get(id, -1);
            }
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        int childParentIndex = index >= 0 ? index : parentIndex;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (includes != null && bindInclude(bindingComponent, child, bindings, includes, childParentIndex)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false, childParentIndex);
        }
    }

    /**
     * Binds child when it is the root of a layout that the includes table lists. The entries under
     * the nearest bound ancestor's slot are tried first, then those under any other slot; a layout
     * included twice fills its slots in order.
     */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
                                       IncludedLayouts includes, int parentIndex) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return false;
        }
        String childTag = (String) tag;
        int slash = childTag.indexOf('/');
        int underscore = childTag.lastIndexOf('_');
        if (!childTag.startsWith("layout") || slash < 0 || underscore <= slash) {
            return false;
        }
        String layoutName = childTag.substring(slash + 1, underscore);
        int[] found = null;
        if (parentIndex >= 0 && parentIndex < includes.layouts.length) {
            found = findInclude(includes, parentIndex, layoutName, bindings);
        }
        for (int p = 0; found == null && p < includes.layouts.length; p++) {
            found = findInclude(includes, p, layoutName, bindings);
        }
        if (found == null) {
            return false;
        }
        bindings[found[0]] = DataBindingUtil.bind(bindingComponent, child, found[1]);
        return true;
    }

    /** Returns {slot, layoutId} of the first unfilled include of layoutName under parentIndex. */
    private static int[] findInclude(IncludedLayouts includes, int parentIndex, String layoutName,
                                     Object[] bindings) {
        String[] layouts = includes.layouts[parentIndex];
        if (layouts == null) {
            return null;
        }
        for (int i = 0; i < layouts.length; i++) {
            int slot = includes.indexes[parentIndex][i];
            if (layoutName.equals(layouts[i]) && slot < bindings.length && bindings[slot] == null) {
                return new int[] {slot, includes.layoutIds[parentIndex][i]};
            }
        }
        return null;
    }

    private static int tagIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The included layouts of a binding: for the view in slot index, the names of the layouts it
     * includes, the slot of each included binding and each layout's id.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
