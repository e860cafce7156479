/*
 * Holds final references to the main screen's views: coordinator layout, toolbar, tab layout, view
 * pager, a floating action button and a bottom bar. It also holds a header area of account contact
 * texts, action icons, a convert button, due-amount texts, and lead, owner and collaborator
 * spinners. The protected constructor receives every view from a concrete subclass and sets each
 * field once, and no method here observes data or rebinds.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

/**
 * Views of the main screen. Field names differ from some of the argument names that fill them, and
 * accountLeadMenuLeadCollaboratorsSpinner, accountLeadMenuLeadSpinner and
 * accountLeadMenuLeadOwnerSpinner are three different spinner types.
 */
public abstract class MainActivityBinding extends ViewDataBinding {

    /**
     * Set from the constructor's bottomBar argument.
     */
    public final LinearLayout bottomBarLayout;

    /**
     * Set from the fab argument.
     */
    public final FloatingActionButton addButton;

    public final AppCompatImageView accountLeadMenuActionEdit;

    public final TextView accountLeadMenuToolbarTitleTextview;

    public final LinearLayout accountLeadMenuLeadOwnerCollaboratorsLayout;

    public final AppCompatButton accountLeadMenuConvertButton;

    /**
     * Set from the accountText argument, which sits between the account email and phone
     * parameters. All three are AppCompatTextView, so swapping them compiles and puts the wrong
     * text view in each field.
     */
    public final AppCompatTextView subtitleTextView;

    public final SearchableSpinner accountLeadMenuLeadCollaboratorsSpinner;

    /**
     * This field and accountLeadMenuDueAmountTitle are adjacent AppCompatTextView parameters,
     * amount first and title second, so reversing them still compiles.
     */
    public final AppCompatTextView accountLeadMenuDueAmount;

    /**
     * Set from the coordinatorLayout argument.
     */
    public final CoordinatorLayout mainCoordinatorLayout;

    /**
     * Set from the drawerListViewHeaderImage argument, the last of five consecutive
     * AppCompatImageView parameters after call, edit, location and message, so only its position
     * tells it apart.
     */
    public final AppCompatImageView menuImageView;

    public final AppCompatImageView accountLeadMenuActionLocation;

    public final Spinner accountLeadMenuLeadSpinner;

    public final AppCompatImageView accountLeadMenuActionMessage;

    public final AppCompatImageView accountLeadMenuActionCall;

    public final AppCompatSpinner accountLeadMenuLeadOwnerSpinner;

    public final TabLayout tabLayout;

    /**
     * This is the appcompat Toolbar widget itself, unlike ProductFormBinding and
     * ProductListBinding, which hold an included ToolbarBinding.
     */
    public final Toolbar toolbar;

    public final AppCompatTextView accountLeadMenuAccountEmail;

    /**
     * Set from the lower-case viewpager argument.
     */
    public final ViewPager viewPager;

    public final AppCompatTextView accountLeadMenuDueAmountTitle;

    public final AppCompatTextView accountLeadMenuAccountPhone;

    /**
     * Of the 26 view arguments, addLead, appBarLayout, headingLayout and contentScrollView are
     * dropped; the others are stored, some under a different field name.
     */
    protected MainActivityBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView accountLeadMenuAccountEmail, AppCompatTextView accountText,
            AppCompatTextView accountLeadMenuAccountPhone, HorizontalScrollView addLead,
            AppCompatImageView accountLeadMenuActionCall, AppCompatImageView accountLeadMenuActionEdit,
            AppCompatImageView accountLeadMenuActionLocation, AppCompatImageView accountLeadMenuActionMessage,
            AppCompatImageView drawerListViewHeaderImage, FloatingActionButton fab,
            AppBarLayout appBarLayout, CollapsingToolbarLayout headingLayout, AppCompatButton accountLeadMenuConvertButton,
            AppCompatTextView accountLeadMenuDueAmount, AppCompatTextView accountLeadMenuDueAmountTitle, SearchableSpinner accountLeadMenuLeadCollaboratorsSpinner,
            LinearLayout accountLeadMenuLeadOwnerCollaboratorsLayout, AppCompatSpinner accountLeadMenuLeadOwnerSpinner, Spinner accountLeadMenuLeadSpinner,
            LinearLayout bottomBar, NestedScrollView contentScrollView, CoordinatorLayout coordinatorLayout,
            TabLayout tabLayout, Toolbar toolbar, TextView accountLeadMenuToolbarTitleTextview,
            ViewPager viewpager) {
        // The assignments run in field order, not parameter order, so to check a field's source
        // you must match names, not positions.
        super(bindingComponent, root, localFieldCount);
        this.bottomBarLayout = bottomBar;
        this.addButton = fab;
        this.accountLeadMenuActionEdit = accountLeadMenuActionEdit;
        this.accountLeadMenuToolbarTitleTextview = accountLeadMenuToolbarTitleTextview;
        this.accountLeadMenuLeadOwnerCollaboratorsLayout = accountLeadMenuLeadOwnerCollaboratorsLayout;
        this.accountLeadMenuConvertButton = accountLeadMenuConvertButton;
        this.subtitleTextView = accountText;
        this.accountLeadMenuLeadCollaboratorsSpinner = accountLeadMenuLeadCollaboratorsSpinner;
        this.accountLeadMenuDueAmount = accountLeadMenuDueAmount;
        this.mainCoordinatorLayout = coordinatorLayout;
        this.menuImageView = drawerListViewHeaderImage;
        this.accountLeadMenuActionLocation = accountLeadMenuActionLocation;
        this.accountLeadMenuLeadSpinner = accountLeadMenuLeadSpinner;
        this.accountLeadMenuActionMessage = accountLeadMenuActionMessage;
        this.accountLeadMenuActionCall = accountLeadMenuActionCall;
        this.accountLeadMenuLeadOwnerSpinner = accountLeadMenuLeadOwnerSpinner;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.accountLeadMenuAccountEmail = accountLeadMenuAccountEmail;
        this.viewPager = viewpager;
        this.accountLeadMenuDueAmountTitle = accountLeadMenuDueAmountTitle;
        this.accountLeadMenuAccountPhone = accountLeadMenuAccountPhone;
    }

}
