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
 * Views of the main screen. Field names differ from most of the argument names that fill them, and
 * storeSpinner, periodSpinner and sortSpinner are three different spinner types.
 */
public abstract class MainActivityBinding extends ViewDataBinding {

    public final LinearLayout bottomBarLayout;

    public final FloatingActionButton addButton;

    public final AppCompatImageView backImageView;

    public final TextView badgeTextView;

    public final LinearLayout drawerLayout;

    public final AppCompatButton logoutButton;

    public final AppCompatTextView subtitleTextView;

    public final SearchableSpinner storeSpinner;

    public final AppCompatTextView homeLabel;

    public final CoordinatorLayout mainCoordinatorLayout;

    public final AppCompatImageView menuImageView;

    public final AppCompatImageView noticationImageView;

    public final Spinner periodSpinner;

    public final AppCompatImageView profileImageView;

    public final AppCompatImageView searchImageView;

    public final AppCompatSpinner sortSpinner;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final AppCompatTextView toolbarTitleTextView;

    public final ViewPager viewPager;

    public final AppCompatTextView reportLabel;

    public final AppCompatTextView userNameTextView;

    /**
     * Of the 26 view arguments, addLead, appBarLayout, headingLayout and contentScrollView are
     * dropped; every other argument is stored under a different field name.
     */
    protected MainActivityBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView appTitleText, AppCompatTextView accountText,
            AppCompatTextView activityLabel, HorizontalScrollView addLead,
            AppCompatImageView addOpportunity, AppCompatImageView backToolbarButton,
            AppCompatImageView clearImage, AppCompatImageView createImageView,
            AppCompatImageView drawerListViewHeaderImage, FloatingActionButton fab,
            AppBarLayout appBarLayout, CollapsingToolbarLayout headingLayout, AppCompatButton leadActivityImage,
            AppCompatTextView leadAddHeading, AppCompatTextView leadsHeading, SearchableSpinner mainSpinner,
            LinearLayout mainContainerLayout, AppCompatSpinner mainSpinnerServiceCall, Spinner mainSpinnerText,
            LinearLayout bottomBar, NestedScrollView contentScrollView, CoordinatorLayout coordinatorLayout,
            TabLayout tabLayout, Toolbar toolbar, TextView toolbarBadge,
            ViewPager viewpager) {
        super(bindingComponent, root, localFieldCount);
        this.bottomBarLayout = bottomBar;
        this.addButton = fab;
        this.backImageView = backToolbarButton;
        this.badgeTextView = toolbarBadge;
        // drawerLayout is the LinearLayout passed as mainContainerLayout, so only LinearLayout
        // methods are available on it.
        this.drawerLayout = mainContainerLayout;
        // logoutButton is the AppCompatButton passed as leadActivityImage.
        this.logoutButton = leadActivityImage;
        this.subtitleTextView = accountText;
        this.storeSpinner = mainSpinner;
        this.homeLabel = leadAddHeading;
        this.mainCoordinatorLayout = coordinatorLayout;
        this.menuImageView = drawerListViewHeaderImage;
        // noticationImageView holds the view passed as clearImage.
        this.noticationImageView = clearImage;
        this.periodSpinner = mainSpinnerText;
        this.profileImageView = createImageView;
        this.searchImageView = addOpportunity;
        this.sortSpinner = mainSpinnerServiceCall;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarTitleTextView = appTitleText;
        this.viewPager = viewpager;
        this.reportLabel = leadsHeading;
        this.userNameTextView = activityLabel;
    }

}
