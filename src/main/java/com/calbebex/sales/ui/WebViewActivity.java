package com.calbebex.sales.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.databinding.WebViewBinding;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.web.JsBridge;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

/**
 * Hosts the web reports. The page talks to the app through {@link JsBridge} (its parameters,
 * errors, token refresh and exit). The page address is the "url" extra, or "report/" under the
 * server base URL.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";

    private WebViewBinding binding;
    private JsBridge jsBridge;
    private String url;
    private Uri serverUri;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);

        serverUri = Uri.parse(ApiClientFactory.buildRetrofit(this, false).baseUrl().toString());
        url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null || !isServerPage(url)) {
            url = ApiClientFactory.buildRetrofit(this, false).baseUrl().resolve("report/").toString();
        }

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        jsBridge = new JsBridge(this, binding.webView);
        binding.webView.addJavascriptInterface(jsBridge, "Android");
        binding.webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages of the server are loaded here.
                return !isServerPage(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.titleTextView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed page load is shown; failed sub-resources leave the page as it is.
                if (request.isForMainFrame()) {
                    binding.titleTextView.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.includedFooter.syncNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        loadPage();
    }

    private boolean isServerPage(String address) {
        Uri page = Uri.parse(address);
        return String.valueOf(serverUri.getScheme()).equalsIgnoreCase(String.valueOf(page.getScheme()))
                && String.valueOf(serverUri.getHost()).equalsIgnoreCase(String.valueOf(page.getHost()))
                && serverUri.getPort() == page.getPort();
    }

    /**
     * Without a network the no-internet view with its retry button is shown instead of the page.
     */
    private void loadPage() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            binding.includedFooter.getRoot().setVisibility(View.GONE);
            binding.webView.setVisibility(View.VISIBLE);
            binding.webView.loadUrl(url);
        } else {
            binding.includedFooter.getRoot().setVisibility(View.VISIBLE);
            binding.webView.setVisibility(View.GONE);
            binding.titleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * While a select box of the page is open, back is handed to the page first; JsBridge calls
     * back here once the page agrees to go back, with the flag cleared.
     */
    @Override
    public void onBackPressed() {
        if (JsBridge.select2Open) {
            jsBridge.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        binding.webView.removeJavascriptInterface("Android");
        binding.webView.destroy();
        super.onDestroy();
    }
}
