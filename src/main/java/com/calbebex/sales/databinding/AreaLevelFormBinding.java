/*
 * Abstract base that receives a form layout's views from a subclass constructor and exposes most
 * of them as public final fields. A subclass calls this constructor with every view in the
 * declared parameter order. ViewDataBinding gets the component, root and localFieldCount, and the
 * field assignments follow. Callers then reach the edit texts, their TextInputLayouts, the
 * spinners, their error text views, the container layouts, the floating action button and the
 * toolbar binding directly. Nothing here changes a view; the class only holds references.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

/**
 * Extending ViewDataBinding gives the dirty-flag and rebind machinery, and localFieldCount sizes
 * the observable slots that a subclass tracks.
 */
public abstract class AreaLevelFormBinding extends ViewDataBinding {

    /**
     * Every field is final and set once in the constructor, so the set of views is fixed for the
     * life of the binding; using different views means building a new binding.
     */
    @NonNull
    public final AppCompatEditText updateActivityActivityEditText;
    /**
     * The edit text and its TextInputLayout are passed separately, so nothing here checks that the
     * layout really wraps that edit text; the subclass's argument order decides it.
     */
    @NonNull
    public final TextInputLayout updateActivityActivityTextInputLayout;
    @NonNull
    public final AppCompatTextView updateActivityActivityTypeErrorTextView;
    @NonNull
    public final Spinner updateActivityActivityTypeSpinner;
    @NonNull
    public final AppCompatTextView updateActivityAssignToErrorTextView;
    @NonNull
    public final SearchableSpinner updateActivityAssignToSpinner;
    @NonNull
    public final AppCompatEditText updateActivityDateEditText;
    @NonNull
    public final TextInputLayout updateActivityDateTextInputLayout;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final LinearLayout updateActivityFieldContainer;
    @NonNull
    public final LinearLayout updateActivityLinkedModuleParentLayout;
    @NonNull
    public final AppCompatTextView updateActivityLinkedToIdErrorTextView;
    @NonNull
    public final SearchableSpinner updateActivityLinkedToIdSpinner;
    @NonNull
    public final Spinner updateActivityLinkedToSpinner;
    @NonNull
    public final AppCompatEditText updateActivityNoteEditText;
    @NonNull
    public final TextInputLayout updateActivityNoteTextInputLayout;
    @NonNull
    public final AppCompatEditText updateActivityTimeEditText;
    @NonNull
    public final TextInputLayout updateActivityTimeTextInputLayout;
    /**
     * This field holds a nested binding for an included layout rather than a View, so the
     * toolbar's own views are reached through that binding's fields.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final LinearLayout updateOnlineActivityLinkedModuleParentLayout;
    @NonNull
    public final AppCompatTextView updateOnlineActivityLinkedToIdNameTextView;
    @NonNull
    public final AppCompatTextView updateOnlineActivityLinkedToNameTextView;

    /**
     * Only 22 of the 30 views become fields. cityTitle, spareLayout, cityLabel, unitLabel,
     * scrollView, routeTitle, spareTitle and spareLabel are accepted but not reachable through
     * this type. Long runs of AppCompatTextView and LinearLayout arguments mean a swapped order
     * compiles. updateActivityActivityTypeSpinner and updateActivityLinkedToSpinner are plain
     * Spinner, while updateActivityAssignToSpinner and updateActivityLinkedToIdSpinner must be
     * SearchableSpinner.
     */
    protected AreaLevelFormBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull AppCompatEditText updateActivityActivityEditText
            , @NonNull TextInputLayout updateActivityActivityTextInputLayout
            , @NonNull AppCompatTextView updateActivityActivityTypeErrorTextView
            , @NonNull Spinner updateActivityActivityTypeSpinner
            , @NonNull AppCompatTextView updateActivityAssignToErrorTextView
            , @NonNull SearchableSpinner updateActivityAssignToSpinner
            , @NonNull AppCompatTextView cityTitle
            , @NonNull AppCompatEditText updateActivityDateEditText
            , @NonNull TextInputLayout updateActivityDateTextInputLayout
            , @NonNull FloatingActionButton fab
            , @NonNull LinearLayout updateActivityFieldContainer
            , @NonNull LinearLayout spareLayout
            , @NonNull LinearLayout updateActivityLinkedModuleParentLayout
            , @NonNull AppCompatTextView updateActivityLinkedToIdErrorTextView
            , @NonNull SearchableSpinner updateActivityLinkedToIdSpinner
            , @NonNull AppCompatTextView cityLabel
            , @NonNull Spinner updateActivityLinkedToSpinner
            , @NonNull AppCompatTextView unitLabel
            , @NonNull NestedScrollView scrollView
            , @NonNull AppCompatEditText updateActivityNoteEditText
            , @NonNull TextInputLayout updateActivityNoteTextInputLayout
            , @NonNull AppCompatEditText updateActivityTimeEditText
            , @NonNull TextInputLayout updateActivityTimeTextInputLayout
            , @NonNull ToolbarBinding toolbar
            , @NonNull AppCompatTextView routeTitle
            , @NonNull LinearLayout updateOnlineActivityLinkedModuleParentLayout
            , @NonNull AppCompatTextView updateOnlineActivityLinkedToIdNameTextView
            , @NonNull AppCompatTextView spareTitle
            , @NonNull AppCompatTextView updateOnlineActivityLinkedToNameTextView
            , @NonNull AppCompatTextView spareLabel
    ) {
        // The super call must come first in Java; localFieldCount passes straight through, so this
        // class adds no observable slots of its own.
        super(bindingComponent, root, localFieldCount);
        // Each assignment stores the reference it was given. @NonNull is only an annotation, so a
        // null argument is stored as null and fails at first use.
        this.updateActivityActivityEditText = updateActivityActivityEditText;
        this.updateActivityActivityTextInputLayout = updateActivityActivityTextInputLayout;
        this.updateActivityActivityTypeErrorTextView = updateActivityActivityTypeErrorTextView;
        this.updateActivityActivityTypeSpinner = updateActivityActivityTypeSpinner;
        this.updateActivityAssignToErrorTextView = updateActivityAssignToErrorTextView;
        this.updateActivityAssignToSpinner = updateActivityAssignToSpinner;
        this.updateActivityDateEditText = updateActivityDateEditText;
        this.updateActivityDateTextInputLayout = updateActivityDateTextInputLayout;
        this.fab = fab;
        this.updateActivityFieldContainer = updateActivityFieldContainer;
        this.updateActivityLinkedModuleParentLayout = updateActivityLinkedModuleParentLayout;
        this.updateActivityLinkedToIdErrorTextView = updateActivityLinkedToIdErrorTextView;
        this.updateActivityLinkedToIdSpinner = updateActivityLinkedToIdSpinner;
        this.updateActivityLinkedToSpinner = updateActivityLinkedToSpinner;
        this.updateActivityNoteEditText = updateActivityNoteEditText;
        this.updateActivityNoteTextInputLayout = updateActivityNoteTextInputLayout;
        this.updateActivityTimeEditText = updateActivityTimeEditText;
        this.updateActivityTimeTextInputLayout = updateActivityTimeTextInputLayout;
        // Storing toolbar does not register it as a contained binding; the Impl classes here make
        // that link with setContainedBinding after super returns.
        this.toolbar = toolbar;
        this.updateOnlineActivityLinkedModuleParentLayout = updateOnlineActivityLinkedModuleParentLayout;
        this.updateOnlineActivityLinkedToIdNameTextView = updateOnlineActivityLinkedToIdNameTextView;
        this.updateOnlineActivityLinkedToNameTextView = updateOnlineActivityLinkedToNameTextView;
    }
}
