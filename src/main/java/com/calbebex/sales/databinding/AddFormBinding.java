/*
 * Holds final references to the widgets of one form so callers can reach them without looking
 * views up by id. A subclass supplies every widget through the one protected constructor: four
 * SearchableSpinner fields, many AppCompatTextView labels, a TextInputEditText inside a
 * TextInputLayout, an AppCompatButton and two LinearLayout containers. The constructor hands the
 * component, root view and int to ViewDataBinding and then copies each widget into its field.
 * Nothing here binds data or reacts to input, and because the fields are final they cannot change
 * once construction ends.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

/**
 * Abstract, so an instance exists only through a subclass that passes in every widget; this class
 * declares no binding logic of its own.
 */
public abstract class AddFormBinding extends ViewDataBinding {

    public final AppCompatTextView areaLevelAreaTitle;
    public final AppCompatTextView areaLevelChangeReasonDesc;
    public final AppCompatTextView areaLevelChangeReasonTitle;
    public final TextInputEditText areaLevelChangeReasonEditText;
    public final AppCompatButton areaLevelChangeRouteButton;
    public final AppCompatTextView areaLevelChangedRoute;
    public final AppCompatTextView areaLevelChangedRouteTitle;
    public final TextInputLayout areaLevelChangeReasonTextLayout;
    public final AppCompatTextView areaLevelCityTitle;
    public final AppCompatTextView areaLevelCountryError;
    public final AppCompatTextView areaLevelCurrentRoute;
    public final AppCompatTextView areaLevelCurrentRouteTitle;
    /**
     * The area, state, city and country spinners share one type, so the compiler cannot tell them
     * apart when a subclass passes them in.
     */
    public final SearchableSpinner areaLevelAreaSpinner;
    public final LinearLayout areaLevelObjectiveReasonLayout;
    public final SearchableSpinner areaLevelStateSpinner;
    public final AppCompatTextView areaLevelObjectiveDesc;
    public final AppCompatTextView areaLevelStateTitle;
    public final LinearLayout areaLevelSelectRouteLayout;
    public final AppCompatTextView areaLevelObjectiveTitle;
    public final SearchableSpinner areaLevelCitySpinner;
    public final SearchableSpinner areaLevelCountrySpinner;

    /**
     * Each field takes the argument with its own name, not the one at its position in the field
     * list. Neighbouring SearchableSpinner or AppCompatTextView parameters can be passed in
     * swapped order without a compile error, and the wrong view would then sit in the field.
     * Arguments are stored as given, including null.
     */
    protected AddFormBinding(Object compo, View view, int c, SearchableSpinner areaLevelAreaSpinner, AppCompatTextView areaLevelAreaTitle, AppCompatTextView areaLevelChangeReasonDesc, TextInputEditText areaLevelChangeReasonEditText, TextInputLayout areaLevelChangeReasonTextLayout, AppCompatTextView areaLevelChangeReasonTitle, AppCompatButton areaLevelChangeRouteButton, AppCompatTextView areaLevelChangedRoute, AppCompatTextView areaLevelChangedRouteTitle, SearchableSpinner areaLevelCitySpinner, AppCompatTextView areaLevelCityTitle, AppCompatTextView areaLevelCountryError, SearchableSpinner areaLevelCountrySpinner, AppCompatTextView extraLabel, AppCompatTextView areaLevelCurrentRoute, AppCompatTextView areaLevelCurrentRouteTitle, AppCompatTextView areaLevelObjectiveDesc, LinearLayout areaLevelObjectiveReasonLayout, AppCompatTextView areaLevelObjectiveTitle, LinearLayout areaLevelSelectRouteLayout, SearchableSpinner areaLevelStateSpinner, AppCompatTextView areaLevelStateTitle) {
        // ViewDataBinding must be constructed before any field is assigned, as Java requires of a
        // super call.
        super(compo, view, c);
        this.areaLevelAreaSpinner = areaLevelAreaSpinner;
        this.areaLevelAreaTitle = areaLevelAreaTitle;
        this.areaLevelChangeReasonDesc = areaLevelChangeReasonDesc;
        this.areaLevelChangeReasonEditText = areaLevelChangeReasonEditText;
        this.areaLevelChangeReasonTextLayout = areaLevelChangeReasonTextLayout;
        this.areaLevelChangeReasonTitle = areaLevelChangeReasonTitle;
        this.areaLevelChangeRouteButton = areaLevelChangeRouteButton;
        this.areaLevelChangedRoute = areaLevelChangedRoute;
        this.areaLevelChangedRouteTitle = areaLevelChangedRouteTitle;
        this.areaLevelCitySpinner = areaLevelCitySpinner;
        this.areaLevelCityTitle = areaLevelCityTitle;
        this.areaLevelCountryError = areaLevelCountryError;
        this.areaLevelCountrySpinner = areaLevelCountrySpinner;
        this.areaLevelCurrentRoute = areaLevelCurrentRoute;
        this.areaLevelCurrentRouteTitle = areaLevelCurrentRouteTitle;
        this.areaLevelObjectiveDesc = areaLevelObjectiveDesc;
        this.areaLevelObjectiveReasonLayout = areaLevelObjectiveReasonLayout;
        this.areaLevelObjectiveTitle = areaLevelObjectiveTitle;
        this.areaLevelSelectRouteLayout = areaLevelSelectRouteLayout;
        this.areaLevelStateSpinner = areaLevelStateSpinner;
        this.areaLevelStateTitle = areaLevelStateTitle;
    }
}
