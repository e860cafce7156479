/*
 * Base binding for a form with a selfie image, a camera icon and error text, two SearchableSpinner
 * views, reason and starting-km text inputs, a punch-in button and a list. It also holds a
 * LayoutSomethingWentWrongBinding include and a toolbar include. The protected constructor takes
 * the views a subclass locates and stores them in public final fields that screen code reads
 * directly. Each reference is final, so a binding stays tied to the views it was built from.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

public abstract class AbstractProfileFormBinding extends ViewDataBinding {
    public final RecyclerView itemList;
    public final AppCompatTextView titleText;
    /**
     * The selfie image, its camera icon and the error text below are three separate views, and
     * each is set from the argument of the same name.
     */
    public final ShapeableImageView workProfileClickSelfie;
    public final ShapeableImageView workProfileClickSelfieCamera;
    public final AppCompatTextView workProfileClickSelfieError;
    public final AppCompatTextView subtitleText;
    public final RelativeLayout headerLayout;
    public final LinearLayout contentLayout;
    public final AppCompatButton workProfilePunchInButton;
    /**
     * Each text input comes as a pair: the TextInputEditText holds the typed value, and the
     * TextInputLayout wraps it to show hints and errors.
     */
    public final TextInputEditText workProfileReasonEditText;
    public final TextInputLayout workProfileReasonTil;
    /**
     * Two SearchableSpinner fields exist, workProfileRouteSpinner and workProfileSpinner. They are
     * distinct views, so always pick one by field name.
     */
    public final SearchableSpinner workProfileRouteSpinner;
    public final LayoutSomethingWentWrongBinding headerInclude;
    public final SearchableSpinner workProfileSpinner;
    public final TextInputEditText workProfileStartKmEditText;
    public final TextInputLayout workProfileStartKmTil;
    public final ToolbarBinding navigationInclude;

    /**
     * Views are matched by position and type. Some argument names do not match the fields they
     * fill, so follow the assignments below.
     */
    protected AbstractProfileFormBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, RecyclerView itemList,
                                         AppCompatTextView titleTextView,
                                         ShapeableImageView workProfileClickSelfie,
                                         ShapeableImageView workProfileClickSelfieCamera, AppCompatTextView workProfileClickSelfieError,
                                         AppCompatTextView industryMobile, RelativeLayout industryLayout,
                                         LinearLayout profileHeaderLayout,
                                         AppCompatButton workProfilePunchInButton,
                                         TextInputEditText workProfileReasonEditText,
                                         TextInputLayout workProfileReasonTil, SearchableSpinner workProfileRouteSpinner,
                                         AppCompatTextView totalAmountText, LayoutSomethingWentWrongBinding headerInclude,
                                         SearchableSpinner workProfileSpinner,
                                         TextInputEditText workProfileStartKmEditText,
                                         TextInputLayout workProfileStartKmTil,
                                         AppCompatTextView orderSignatureText,
                                         ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.titleText = titleTextView;
        this.workProfileClickSelfie = workProfileClickSelfie;
        this.workProfileClickSelfieCamera = workProfileClickSelfieCamera;
        this.workProfileClickSelfieError = workProfileClickSelfieError;
        // subtitleText takes industryMobile and headerLayout takes the RelativeLayout
        // industryLayout. The LinearLayout profileHeaderLayout becomes contentLayout.
        this.subtitleText = industryMobile;
        this.headerLayout = industryLayout;
        this.contentLayout = profileHeaderLayout;
        this.workProfilePunchInButton = workProfilePunchInButton;
        this.workProfileReasonEditText = workProfileReasonEditText;
        this.workProfileReasonTil = workProfileReasonTil;
        this.workProfileRouteSpinner = workProfileRouteSpinner;
        // headerInclude is the nested LayoutSomethingWentWrongBinding and keeps its argument's
        // name.
        this.headerInclude = headerInclude;
        this.workProfileSpinner = workProfileSpinner;
        this.workProfileStartKmEditText = workProfileStartKmEditText;
        this.workProfileStartKmTil = workProfileStartKmTil;
        // The toolbar arrives as a nested binding named toolbarInclude and is stored as
        // navigationInclude, so toolbar views are reached through that field.
        this.navigationInclude = toolbarInclude;
    }
}
