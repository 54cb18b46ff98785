package com.zalrolix.pay.trustly;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Trustly authorization page of a payment: the checkout answers "TrustlyAuth" with the page's
 * "url", and the customer confirms the bank payment there. Back closes it.
 */
public class TrustlyPayActivity extends Activity {

    public static final String EXTRA_URL = "url";

    /** Opens the Trustly page at url over the payment screen. */
    public static void show(Activity activity, String url) {
        Intent intent = new Intent(activity, TrustlyPayActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }
}
