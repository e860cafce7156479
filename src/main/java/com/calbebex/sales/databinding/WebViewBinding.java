/*
 * Holds a screen's WebView, a title text view and the binding of an included footer layout,
 * storing each constructor argument after ViewDataBinding is initialised.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
    @NonNull
    public final android.webkit.WebView webView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleTextView;
    /**
     * Footer binding; its views are reached through its fields.
     */
    @NonNull
    public final SyncNowLayoutBinding includedFooter;
    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView webView
        , androidx.appcompat.widget.AppCompatTextView titleTextView
        , SyncNowLayoutBinding includedFooter
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.titleTextView = titleTextView;
        this.includedFooter = includedFooter;
    }
}
