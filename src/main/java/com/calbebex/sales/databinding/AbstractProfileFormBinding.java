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

/**
 * Base for a profile form binding with two image views, two text inputs and two searchable
 * spinners.
 */
public abstract class AbstractProfileFormBinding extends ViewDataBinding {
    public final RecyclerView itemList;
    public final AppCompatTextView titleText;
    public final ShapeableImageView avatarImage;
    public final ShapeableImageView coverImage;
    public final AppCompatTextView nameText;
    public final AppCompatTextView subtitleText;
    public final RelativeLayout headerLayout;
    public final LinearLayout contentLayout;
    public final AppCompatButton saveButton;
    public final TextInputEditText firstInput;
    public final TextInputLayout firstInputLayout;
    public final SearchableSpinner citySpinner;
    public final LayoutSomethingWentWrongBinding headerInclude;
    public final SearchableSpinner stateSpinner;
    public final TextInputEditText secondInput;
    public final TextInputLayout secondInputLayout;
    public final ToolbarBinding navigationInclude;

    /**
     * Views are matched by position and type. Argument names do not match the fields they fill, so
     * follow the assignments below.
     */
    protected AbstractProfileFormBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, RecyclerView itemList,
                                         AppCompatTextView titleTextView,
                                         ShapeableImageView abstract_profile_form_image_view,
                                         ShapeableImageView background_toolbar, AppCompatTextView industryName,
                                         AppCompatTextView industryMobile, RelativeLayout industryLayout,
                                         LinearLayout profileHeaderLayout,
                                         AppCompatButton profileSummaryLayout,
                                         TextInputEditText addressEditText,
                                         TextInputLayout country_spinner, SearchableSpinner remarksEditText,
                                         AppCompatTextView totalAmountText, LayoutSomethingWentWrongBinding headerInclude,
                                         SearchableSpinner quantityEditText,
                                         TextInputEditText dueDateEditText,
                                         TextInputLayout orderSummaryLayout,
                                         AppCompatTextView orderSignatureText,
                                         ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.titleText = titleTextView;
        // avatarImage is the first ShapeableImageView, and coverImage is the second, passed as
        // background_toolbar.
        this.avatarImage = abstract_profile_form_image_view;
        this.coverImage = background_toolbar;
        this.nameText = industryName;
        this.subtitleText = industryMobile;
        this.headerLayout = industryLayout;
        this.contentLayout = profileHeaderLayout;
        // saveButton is the AppCompatButton passed as profileSummaryLayout.
        this.saveButton = profileSummaryLayout;
        this.firstInput = addressEditText;
        // firstInputLayout is the TextInputLayout passed as country_spinner.
        this.firstInputLayout = country_spinner;
        // citySpinner is the first SearchableSpinner, passed as remarksEditText.
        this.citySpinner = remarksEditText;
        this.headerInclude = headerInclude;
        // stateSpinner is the second SearchableSpinner, passed as quantityEditText.
        this.stateSpinner = quantityEditText;
        this.secondInput = dueDateEditText;
        // secondInputLayout is the TextInputLayout passed as orderSummaryLayout.
        this.secondInputLayout = orderSummaryLayout;
        this.navigationInclude = toolbarInclude;
    }
}
