/*
 * Holds the views of a message-style screen. These are a RecyclerView, a TextInputEditText, four
 * ImageButton, top and bottom LinearLayout, an included toolbar and an included empty-state
 * layout. A subclass passes every view to the protected constructor, and callers then use the
 * public final fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

public abstract class SearchListLayout extends ViewDataBinding {


    // views
    public final ImageButton messageActivityAttachmentButton;
    public final ImageButton messageActivityAttachmentFile;
    public final ImageButton messageActivityAttachmentImage;
    public final LinearLayout topLayout;
    public final TextInputEditText messageActivityMessageTextView;
    public final RecyclerView recyclerView;
    public final ImageButton messageActivitySendButton;
    public final ToolbarBinding toolbarInclude;
    /**
     * Included layout. Its views are reached through this binding.
     */
    public final EmptyViewBinding emptyStateInclude;
    public final LinearLayout bottomLayout;

    /**
     * The four ImageButton and three LinearLayout parameters share types. If the order differs
     * from the declaration, the fields swap silently.
     */
    protected SearchListLayout(
            Object component,
            View root,
            int localFieldCount,
            ImageButton messageActivityAttachmentButton,
            ImageButton messageActivityAttachmentFile,
            ImageButton messageActivityAttachmentImage,
            LinearLayout topLayout,
            LinearLayout innerLayout,
            TextInputEditText messageActivityMessageTextView,
            RecyclerView recyclerView,
            ImageButton messageActivitySendButton,
            ToolbarBinding toolbarInclude,
            EmptyViewBinding emptyStateInclude,
            LinearLayout bottomLayout
    ) {
        // The base is set up before any field is assigned.
        super(
                component,
                root,
                localFieldCount
        );

        this.messageActivityAttachmentButton = messageActivityAttachmentButton;
        this.messageActivityAttachmentFile = messageActivityAttachmentFile;
        this.messageActivityAttachmentImage = messageActivityAttachmentImage;
        this.topLayout = topLayout;
        this.messageActivityMessageTextView = messageActivityMessageTextView;
        this.recyclerView = recyclerView;
        this.messageActivitySendButton = messageActivitySendButton;
        this.toolbarInclude = toolbarInclude;
        this.emptyStateInclude = emptyStateInclude;
        this.bottomLayout = bottomLayout;
    }

}
