/*
 * Holds final references to the widgets of one detail screen. These are an AppCompatSpinner, title
 * and subtitle text, a RecyclerView and a NestedScrollView, header and footer LinearLayouts, and a
 * date TextInputEditText with its TextInputLayout. It also keeps two confirm-order text views and
 * a TextView kept as emptyText. A subclass supplies them through the protected constructor, which
 * passes the component, root view and int to ViewDataBinding and then copies each widget into the
 * field of the same name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class DetailScreenBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextInputEditText dealAddExpectingClosingDateEditText;
    public final TextView emptyText;
    public final LinearLayout footerLayout;
    public final AppCompatTextView titleText;
    public final LinearLayout headerLayout;
    public final NestedScrollView scrollView;
    public final TextView contentDealAddNewProductDetails;
    public final TextInputLayout dealAddExpectingClosingDateTextLayout;
    public final AppCompatSpinner spinner;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView confirmOrderAddChargeProduct;
    public final TextView confirmOrderFinalAmountTextView;

    /**
     * Several parameters share a type (AppCompatTextView, TextView, LinearLayout), so a subclass
     * that passes two of them in swapped order still compiles and the views end up in each other's
     * fields. Only the parameter name decides which field a widget reaches, so keep argument order
     * aligned with these names.
     */
    protected DetailScreenBinding(Object compo, View view, int c, AppCompatSpinner spinner, NestedScrollView scrollView, AppCompatTextView subtitleText, AppCompatTextView titleText, AppCompatTextView confirmOrderAddChargeProduct, TextView confirmOrderFinalAmountTextView, RecyclerView recyclerView, LinearLayout headerLayout, LinearLayout footerLayout, LinearLayout progressLayout, LinearLayout calendarLayout, TextView contentDealAddNewProductDetails, TextInputEditText dealAddExpectingClosingDateEditText, TextInputLayout dealAddExpectingClosingDateTextLayout, AppCompatButton firstButton, AppCompatButton secondButton, TextView emptyText) {
        super(compo, view, c);
        this.spinner = spinner;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.confirmOrderAddChargeProduct = confirmOrderAddChargeProduct;
        this.confirmOrderFinalAmountTextView = confirmOrderFinalAmountTextView;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.contentDealAddNewProductDetails = contentDealAddNewProductDetails;
        this.dealAddExpectingClosingDateEditText = dealAddExpectingClosingDateEditText;
        this.dealAddExpectingClosingDateTextLayout = dealAddExpectingClosingDateTextLayout;
        this.emptyText = emptyText;
    }
}
