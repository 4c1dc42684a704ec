/*
 * Shows a URL in a full-screen WebView. start puts the URL in an intent extra, and onCreate reads
 * it back, passes it through UrlUtil.format and loads it. Back steps through the page history
 * before it closes the screen.
 */
package com.privevia.assemble.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import urls.UrlUtil;

/**
 * A web page for a URL (agreements, privacy policy), opened by start(context, url).
 */
public class H5WebviewActivity extends BaseActivity {
    public static final String EXTRA_URL = "extra_url";
    public WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, H5WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(UrlUtil.format(getIntent().getStringExtra(EXTRA_URL)));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
