package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import payment.PaymentMethod2;
import soltator.web.app.R;

/**
 * Shows a web page inside the app (the "web_url" extra), such as a payment confirmation page.
 * When the page sends the user back to the app (its return scheme), the screen closes so the
 * screen below picks up the result.
 */
public class WebViewActivity extends BaseActivity {
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleReturn(request.getUrl());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("web_url");
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /** A link back into the app closes the page; anything else loads in the view. */
    public boolean handleReturn(Uri uri) {
        String scheme = uri != null ? uri.getScheme() : null;
        if (PaymentMethod2.RETURN_SCHEME.equals(scheme) || "winepayment2".equals(scheme)) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
