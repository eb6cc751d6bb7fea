/*
 * Opens the url extra in a WebView with JavaScript enabled inside the tsi_act_webview layout, and
 * finishes when the close view is tapped.
 */
package com.data.api;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named in the "url" extra, such as a link tapped on the privacy page.
 */
public class NewWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view IDs are looked up by name at run time, so these resource names must
        // exist in the game's package.
        setContentView(getResources().getIdentifier("tsi_act_webview", "layout", getPackageName()));
        WebView webView = findViewById(getResources().getIdentifier("tcsdk_web_view", "id", getPackageName()));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps tapped links inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(getResources().getIdentifier("tcsdk_web_view_close", "id", getPackageName())).setOnClickListener(v -> finish());
    }
}
