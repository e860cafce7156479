/*
 * Exposes the views of a scrolling punch-in and target form as public final fields: the punch-in
 * button, holiday and skip texts, the user name, a target-type spinner, a time indicator, a
 * NestedScrollView and several container layouts. A subclass passes the views positionally to the
 * constructor, which forwards the base state to ViewDataBinding and copies the views it keeps into
 * fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class FormScrollBinding extends ViewDataBinding {

    // views
     public final AppCompatButton activityPunchInButton;
     /**
      * activityPunchInHolidayTextView and activityPunchInSkipTextView are plain TextView while the
      * other text fields are AppCompatTextView, so a subclass must pass views of matching classes.
      */
     public final TextView activityPunchInHolidayTextView;
     public final TextView activityPunchInSkipTextView;
     /**
      * punchInActiveContainer is a LinearLayout as well, which makes five LinearLayout arguments
      * that only their position tells apart.
      */
     public final LinearLayout punchInActiveContainer;
     public final AppCompatTextView punchInTargetTimeIndicator;
     public final AppCompatSpinner punchInTargetTypeSpinner;
     public final AppCompatTextView punchInUserName;
     public final LinearLayout targetEmptyTargetView;
     public final LinearLayout targetMainContainer;
     /**
      * scrollView is the only NestedScrollView and comes after targetMainContainer in the argument
      * list, just before multiUnitImage.
      */
     public final NestedScrollView scrollView;
     public final LinearLayout targetNoTargetView;
     public final LinearLayout targetSubContainer;

    /**
     * Arguments are positional. Many share TextView or LinearLayout types: targetEmptyTargetView,
     * targetMainContainer, targetNoTargetView and targetSubContainer are all LinearLayout. A
     * shifted argument still compiles but binds the wrong view.
     */
    protected FormScrollBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatButton activityPunchInButton,
            TextView activityPunchInHolidayTextView,
            AppCompatTextView productCrossText,
            TextView activityPunchInSkipTextView,
            RelativeLayout rateTextLayout,
            LinearLayout punchInActiveContainer,
            AppCompatTextView punchInTargetTimeIndicator,
            AppCompatSpinner punchInTargetTypeSpinner,
            AppCompatTextView punchInUserName,
            LinearLayout targetEmptyTargetView,
            LinearLayout targetMainContainer,
            NestedScrollView scrollView,
            AppCompatImageView multiUnitImage,
            LinearLayout targetNoTargetView,
            LinearLayout targetSubContainer
           ) {
        // Java requires this super call before any of the final fields below is assigned.
        super(bindingComponent, root, localFieldCount);

        // Each final field is assigned exactly once here; the assignments follow the field
        // declarations, while the argument list places productCrossText, rateTextLayout and
        // multiUnitImage between them.
        this.activityPunchInButton = activityPunchInButton;
        this.activityPunchInHolidayTextView = activityPunchInHolidayTextView;
        this.activityPunchInSkipTextView = activityPunchInSkipTextView;
        this.punchInActiveContainer = punchInActiveContainer;
        this.punchInTargetTimeIndicator = punchInTargetTimeIndicator;
        this.punchInTargetTypeSpinner = punchInTargetTypeSpinner;
        this.punchInUserName = punchInUserName;
        this.targetEmptyTargetView = targetEmptyTargetView;
        this.targetMainContainer = targetMainContainer;
        this.scrollView = scrollView;
        this.targetNoTargetView = targetNoTargetView;
        this.targetSubContainer = targetSubContainer;
    }
}
