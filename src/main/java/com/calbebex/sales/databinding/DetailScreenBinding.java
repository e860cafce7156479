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

/**
 * Base binding for a detail screen with a spinner, search field, list and header and footer
 * sections.
 */
public abstract class DetailScreenBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextInputEditText searchEdit;
    public final TextView emptyText;
    public final LinearLayout footerLayout;
    public final AppCompatTextView titleText;
    public final LinearLayout headerLayout;
    public final NestedScrollView scrollView;
    public final TextView totalText;
    public final TextInputLayout searchLayout;
    public final AppCompatSpinner spinner;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView captionText;
    public final TextView noteText;

    /**
     * Arguments are positional. Four LinearLayout parameters sit together (header, footer,
     * progress, calendar), as do several AppCompatTextView ones. Swapping two of the same type
     * compiles and wires the wrong view. Only the views assigned below are reachable from callers.
     */
    protected DetailScreenBinding(Object compo, View view, int c, AppCompatSpinner spinner, NestedScrollView scrollView, AppCompatTextView subtitleText, AppCompatTextView titleText, AppCompatTextView captionText, TextView noteText, RecyclerView recyclerView, LinearLayout headerLayout, LinearLayout footerLayout, LinearLayout progressLayout, LinearLayout calendarLayout, TextView totalText, TextInputEditText searchEdit, TextInputLayout searchLayout, AppCompatButton firstButton, AppCompatButton secondButton, TextView emptyText) {
        super(compo, view, c);
        this.spinner = spinner;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.captionText = captionText;
        this.noteText = noteText;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.totalText = totalText;
        this.searchEdit = searchEdit;
        this.searchLayout = searchLayout;
        this.emptyText = emptyText;
    }
}
