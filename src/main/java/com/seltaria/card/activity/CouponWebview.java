package com.seltaria.card.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the page of the "url" extra, a coupon's affiliate link.
 */
public class CouponWebview extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the whole content view, so it is the content frame's first child.
        webView = new WebView(this);
        setContentView(webView);
        getSupportActionBar().hide();
        // The address is loaded exactly as given in the extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
